package app.core;

public final class TlEncoder implements Encoder2 {
    /**
     * Shared single instance; this class holds no instance state.
     */
    public static final TlEncoder INSTANCE = new TlEncoder();

    static {
        // These five class locals all name FieldTag. They feed the nesting from the innermost
        // descriptor outward, tagged 1 up to 6.
        Class<FieldTag> tagClass = FieldTag.class;
        Class<FieldTag> tagClass1 = FieldTag.class;
        Class<FieldTag> tagClass2 = FieldTag.class;
        Class<FieldTag> tagClass3 = FieldTag.class;
        Class<FieldTag> tagClass4 = FieldTag.class;
        // builds the nested tag descriptors 1 to 6; the result is not kept
        DescriptorBuilder.build(DescriptorBuilder.attach(FieldTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.attach(tagClass4,
                DescriptorBuilder.withTag(DescriptorBuilder.attach(tagClass3, DescriptorBuilder.withTag(DescriptorBuilder.attach(tagClass2,
                DescriptorBuilder.withTag(DescriptorBuilder.attach(tagClass1, DescriptorBuilder.withTag(DescriptorBuilder.attach(tagClass,
                new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}

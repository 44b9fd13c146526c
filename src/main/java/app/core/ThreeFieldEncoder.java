package app.core;

public final class ThreeFieldEncoder implements Encoder2 {
    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    // Builds the field description of EncodableMessage when the class is loaded
    static {
        UseCaseConfigUtils.build(UseCaseConfigUtils.withType(EncodableMessage.class, UseCaseConfigUtils.withTag(UseCaseConfigUtils.withType(EncodableMessage.class, UseCaseConfigUtils.withTag(UseCaseConfigUtils.withType(EncodableMessage.class, new FieldEncoder(1)), 2)), 3)));
    }

    @Override // app.core.Encoder2
    public final void encode(Object value, Object target) {
        if (value == null) {
            EncoderContext context = (EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}

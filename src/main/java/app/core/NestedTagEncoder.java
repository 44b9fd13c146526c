package app.core;

public final class NestedTagEncoder implements PayloadEncoder {
    public static final NestedTagEncoder INSTANCE = new NestedTagEncoder();

    static {
        Class<FieldTag> tagClass = FieldTag.class;
        FieldDescriptors.build(FieldDescriptors.annotate(FieldTag.class, FieldDescriptors.nest(FieldDescriptors.annotate(tagClass, new FieldEncoder(1)), 2)));
    }

    @Override // app.core.PayloadEncoder
    public final void encode(Object obj, Object obj2) {
        // encode never returns normally: null input throws NullPointerException, and any other
        // input throws ClassCastException.
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

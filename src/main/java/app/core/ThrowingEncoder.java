package app.core;

public final class ThrowingEncoder implements Encoder4 {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        UseCaseConfigUtils.build(UseCaseConfigUtils.annotate(FieldTag.class, UseCaseConfigUtils.withTag(UseCaseConfigUtils.annotate(FieldTag.class, UseCaseConfigUtils.withTag(UseCaseConfigUtils.annotate(FieldTag.class, new FieldEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

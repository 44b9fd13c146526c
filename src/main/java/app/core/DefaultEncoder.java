package app.core;

public final class DefaultEncoder implements PayloadEncoder {
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();

    static {
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, new FieldEncoder(1)));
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

/*
 * Singleton ObjectEncoder whose encode never completes: a null value ends in a
 * NullPointerException and any other value in a ClassCastException. Its static initializer nests
 * three unmodifiable encoder maps keyed by FieldTag through UseCaseConfigUtils.
 */
package app.core;

public final class NullEncoder2 implements com.google.firebase.encoders.ObjectEncoder {
    public static final NullEncoder2 INSTANCE = new NullEncoder2();

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            // The context type is still checked before the null value is rejected.
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<FieldTag> tagType = FieldTag.class;
        Class<FieldTag> tagType2 = FieldTag.class;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(tagType2, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(tagType, new FieldEncoder(1)), 2)), 3)));
    }
}

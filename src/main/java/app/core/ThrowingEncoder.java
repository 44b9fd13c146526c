/*
 * An ObjectEncoder whose encode never returns normally. A null object raises a
 * NullPointerException through throw null, and any other object a ClassCastException. When the
 * class loads, the static block nests three FieldTag encoder maps and wraps the outer one as
 * unmodifiable.
 */
package app.core;

public final class ThrowingEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(FieldTag.class, new FieldEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

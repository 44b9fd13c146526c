/*
 * Object encoder singleton whose class initializer builds an encoder map keyed by FieldTag through
 * UseCaseConfigUtils. encode writes nothing to the context and throws for every argument, null or
 * not.
 */
package app.core;

public final class NullEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final NullEncoder INSTANCE = new NullEncoder();

    static {
        Class<FieldTag> cls = FieldTag.class;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(cls, new FieldEncoder(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}

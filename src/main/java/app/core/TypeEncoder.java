/*
 * Firebase ObjectEncoder whose encode always ends in an exception. A shared instance is created
 * during static setup.
 */
package app.core;

public final class TypeEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final TypeEncoder INSTANCE;

    @Override
    public void encode(Object obj, Object obj2) {
        // A null first argument casts the context and then throws NullPointerException through
        // throw null. Any other argument gets ClassCastException.
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        TypeEncoder typeEncoder = new TypeEncoder();
        INSTANCE = typeEncoder;
        // Builds encoder maps for ObjectTypeA nested three deep, passing 1, 2 and 3 from the
        // innermost level outward, then passes the outermost map to wrapUnmodifiable.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, new FieldEncoder(1)), 2)), 3)));
    }
}

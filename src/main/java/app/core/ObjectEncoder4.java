/*
 * Firebase ObjectEncoder singleton; loading the class also builds nested ObjectTypeA field-encoder
 * maps through UseCaseConfigUtils, with a FieldEncoder as the innermost entry, and encode itself
 * never returns normally.
 */
package app.core;

public final class ObjectEncoder4 implements com.google.firebase.encoders.ObjectEncoder {
    public static final ObjectEncoder4 INSTANCE = new ObjectEncoder4();

    static {
        // Builds the ObjectTypeA descriptor chain (indices 1, 2, 3) when the class loads.
        Class<ObjectTypeA> typeClass = ObjectTypeA.class;
        Class<ObjectTypeA> sameTypeClass = ObjectTypeA.class;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(sameTypeClass, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(typeClass, new FieldEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        // Null input casts the context and then hits throw null, a NullPointerException; non-null
        // input raises ClassCastException.
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext ctx = (com.google.firebase.encoders.ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}

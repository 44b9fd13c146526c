/*
 * Encoder singleton for ObjectTypeA. Its class initializer nests field encoders numbered 1, 2 and
 * 3 into encoder maps built by UseCaseConfigUtils and wraps the result as unmodifiable.
 */
package app.core;

public final class ObjectEncoder3 implements com.google.firebase.encoders.ObjectEncoder {
    public static final ObjectEncoder3 INSTANCE = new ObjectEncoder3();

    static {
        Class<ObjectTypeA> cls = ObjectTypeA.class;
        Class<ObjectTypeA> cls2 = ObjectTypeA.class;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(cls2, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(cls, new FieldEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

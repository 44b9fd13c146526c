/*
 * Encoder singleton for ObjectTypeB. Its class initializer nests value adapters numbered 1, 2 and
 * 3 into adapter maps from UseCaseConfigUtils and wraps the result as unmodifiable.
 */
package app.core;

public final class ServiceEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final ServiceEncoder INSTANCE = new ServiceEncoder();

    static {
        Class<ObjectTypeB> cls = ObjectTypeB.class;
        Class<ObjectTypeB> cls2 = ObjectTypeB.class;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(cls2, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(cls, new ValueAdapter(1)), 2)), 3)));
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

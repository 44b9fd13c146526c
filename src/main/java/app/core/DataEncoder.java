/*
 * Firebase ObjectEncoder singleton; loading the class also builds nested ObjectTypeB adapter maps
 * through UseCaseConfigUtils, with a ValueAdapter as the innermost entry, and encode itself never
 * returns normally.
 */
package app.core;

public final class DataEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final DataEncoder INSTANCE = new DataEncoder();

    static {
        // Builds the ObjectTypeB descriptor chain (indices 1, 2, 3) when the class loads.
        Class<ObjectTypeB> typeClass = ObjectTypeB.class;
        Class<ObjectTypeB> sameTypeClass = ObjectTypeB.class;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(sameTypeClass, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(typeClass, new ValueAdapter(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        // A null object goes through the context cast and then throw null, which raises
        // NullPointerException; any other object raises ClassCastException.
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext ctx = (com.google.firebase.encoders.ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}

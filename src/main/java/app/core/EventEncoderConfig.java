/*
 * Firebase ObjectEncoder shared through one INSTANCE, with a static initializer that builds an
 * ObjectTypeB adapter map through UseCaseConfigUtils helpers. encode has no path that completes
 * normally: one branch throws NullPointerException and the other throws ClassCastException.
 */
package app.core;

public final class EventEncoderConfig implements com.google.firebase.encoders.ObjectEncoder {
    public static final EventEncoderConfig INSTANCE = new EventEncoderConfig();

    static {
        // Eight levels of createAdapterMap and newAdapter are nested: the innermost map holds
        // ValueAdapter(1), and each outer level is tagged 2 through 8 before the result is wrapped
        // as unmodifiable.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, new ValueAdapter(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null object reaches a throw of null, which raises NullPointerException, and any other
        // object throws ClassCastException.
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * Firebase ObjectEncoder shared through one INSTANCE, with a static initializer that builds an
 * ObjectTypeA encoder map through UseCaseConfigUtils helpers. Neither branch of encode returns
 * normally.
 */
package app.core;

public final class ClientInfoEncoderConfig implements com.google.firebase.encoders.ObjectEncoder {
    public static final ClientInfoEncoderConfig INSTANCE = new ClientInfoEncoderConfig();

    static {
        // Six levels of createEncoderMap and newFieldEncoder are nested: the innermost map holds
        // FieldEncoder(1), and each outer level is tagged 2 through 6 before the outermost map is
        // wrapped as unmodifiable.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, new FieldEncoder(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null object throws NullPointerException after the context cast, and any non-null
        // object throws ClassCastException.
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * Firebase ObjectEncoder shared through one INSTANCE, with a static initializer that builds a
 * three-level ObjectTypeA encoder map. Both branches of encode throw.
 */
package app.core;

public final class LogRequestEncoderConfig implements com.google.firebase.encoders.ObjectEncoder {
    public static final LogRequestEncoderConfig INSTANCE = new LogRequestEncoderConfig();

    static {
        // The innermost map holds FieldEncoder(1), and the outer levels are tagged 2 and 3 before
        // the result is wrapped as unmodifiable.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, new FieldEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null object raises NullPointerException, and any other object raises
        // ClassCastException.
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

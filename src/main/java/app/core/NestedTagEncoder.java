/*
 * Firebase ObjectEncoder singleton whose static block nests one FieldTag encoder map inside
 * another. The inner map uses new FieldEncoder(1), and the outer wraps it via newFieldEncoder with
 * 2 before it is made unmodifiable. encode always throws.
 */
package app.core;

public final class NestedTagEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final NestedTagEncoder INSTANCE = new NestedTagEncoder();

    static {
        Class<FieldTag> tagClass = FieldTag.class;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(tagClass, new FieldEncoder(1)), 2)));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        // A null obj ends in NullPointerException from throw null; any other obj raises
        // ClassCastException.
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

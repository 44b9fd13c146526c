/*
 * One shared encoder instance. Its static initializer nests three field descriptions for FieldTag,
 * tagged 1, 2 and 3, and wraps the result unmodifiably.
 */
package app.core;

public final class ThreeFieldEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    // Builds the field description of FieldTag when the class is loaded
    static {
        // Innermost is a FieldEncoder tagged 1. Each outer createEncoderMap wraps the previous map
        // with newFieldEncoder tags 2, then 3.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(FieldTag.class, new FieldEncoder(1)), 2)), 3)));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object target) {
        if (value == null) {
            com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}

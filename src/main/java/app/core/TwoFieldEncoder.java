/*
 * One shared encoder instance. Its static initializer builds an unmodifiable two-level field
 * description for EncodedRecord, tagged 1 and 2.
 */
package app.core;

public final class TwoFieldEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    // Builds the field description of EncodedRecord when the class is loaded
    static {
        // A ValueAdapter tagged 1 forms the inner map, which newAdapter wraps with tag 2 inside an
        // outer adapter map.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createAdapterMap(EncodedRecord.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(EncodedRecord.class, new ValueAdapter(1)), 2)));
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

/*
 * Firebase ObjectEncoder singleton whose static block builds an unmodifiable encoder map from
 * FieldTag.class and new FieldEncoder(1).
 */
package app.core;

public final class DefaultEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();

    static {
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, new FieldEncoder(1)));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        // encode never returns normally: a null obj reaches throw null, which raises
        // NullPointerException, and any other value raises ClassCastException.
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

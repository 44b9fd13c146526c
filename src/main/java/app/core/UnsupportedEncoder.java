/*
 * An ObjectEncoder whose encode always throws: a null object gives NullPointerException from throw
 * null, and any other object gives ClassCastException. The static block creates the shared
 * INSTANCE and also assembles nested FieldTag-keyed encoder maps through UseCaseConfigUtils.
 */
package app.core;

public final class UnsupportedEncoder implements com.google.firebase.encoders.ObjectEncoder
{
    public static final UnsupportedEncoder INSTANCE;
    
    static {
        INSTANCE = new UnsupportedEncoder();
        // Each level wraps the map below it in a field encoder, starting from FieldEncoder(1) and
        // then adding levels 2, 3 and 4, before the outer map is passed to wrapUnmodifiable.
        UseCaseConfigUtils.wrapUnmodifiable(
                UseCaseConfigUtils.createEncoderMap(FieldTag.class,
                        UseCaseConfigUtils.newFieldEncoder(
                                UseCaseConfigUtils.createEncoderMap(FieldTag.class,
                                        UseCaseConfigUtils.newFieldEncoder(
                                                UseCaseConfigUtils.createEncoderMap(FieldTag.class,
                                                        UseCaseConfigUtils.newFieldEncoder(
                                                                UseCaseConfigUtils.createEncoderMap(FieldTag.class, new FieldEncoder(1)),
                                                                2)),
                                                3)),
                                4)));
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        if (o == null) {
            final com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext)o2;
            throw null;
        }
        throw new ClassCastException();
    }
}

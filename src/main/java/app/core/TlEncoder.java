/*
 * Firebase ObjectEncoder singleton. Its class setup builds a chain of encoder maps over FieldTag,
 * and each map is wrapped as the field encoder for the next level, with tags 1 through 6.
 */
package app.core;

public final class TlEncoder implements com.google.firebase.encoders.ObjectEncoder {
    /**
     * The shared instance; the class keeps no other state.
     */
    public static final TlEncoder INSTANCE = new TlEncoder();

    static {
        // All five locals hold FieldTag.class and act as the key class for the inner levels,
        // innermost first. tagClass wraps FieldEncoder(1), and each level outward adds the next
        // tag, from 2 up to 6.
        Class<FieldTag> tagClass = FieldTag.class;
        Class<FieldTag> tagClass1 = FieldTag.class;
        Class<FieldTag> tagClass2 = FieldTag.class;
        Class<FieldTag> tagClass3 = FieldTag.class;
        Class<FieldTag> tagClass4 = FieldTag.class;
        // builds the nested tag descriptors 1 to 6; the result is not kept
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class,
                UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(tagClass4,
                UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(tagClass3, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(tagClass2,
                UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(tagClass1, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(tagClass,
                new FieldEncoder(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}

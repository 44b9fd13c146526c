/*
 * Firebase ObjectEncoder singleton whose encode method never writes a value. During class
 * initialization it creates INSTANCE and passes a three-level encoder map for ObjectTypeB, built
 * with field encoders 1, 2 and 3, to UseCaseConfigUtils.wrapUnmodifiable.
 */
package app.core;

public final class ValueEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public static final ValueEncoder INSTANCE;

    static {
        ValueEncoder encoder = new ValueEncoder();
        INSTANCE = encoder;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(ObjectTypeB.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeB.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(ObjectTypeB.class, new FieldEncoder(1)), 2)), 3)));
    }

    /**
     * A null object raises NullPointerException through throw null; any other object raises
     * ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        if(obj == null){
            com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }else{
            throw new ClassCastException();
        }
    }
}

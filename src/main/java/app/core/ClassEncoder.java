package app.core;

/**
 * Firebase ObjectEncoder singleton whose encode always throws. A null object raises
 * NullPointerException through throw null after dest is cast to ObjectEncoderContext, and any
 * other object raises ClassCastException. Class loading also builds a three-level unmodifiable
 * ObjectTypeA encoder map whose result is not stored.
 */
public final class ClassEncoder implements com.google.firebase.encoders.ObjectEncoder
{
    public static final ClassEncoder INSTANCE
    =
    new ClassEncoder();
    
    static
    {
        Class<ObjectTypeA> innerType = ObjectTypeA.class;
        Class<ObjectTypeA> middleType = ObjectTypeA.class;
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(middleType, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(innerType, new FieldEncoder(1)), 2)), 3)));
    }
    
    @Override
    public void encode(Object obj, Object dest) {

        if(obj==null){
            com.google.firebase.encoders.ObjectEncoderContext ctx = (com.google.firebase.encoders.ObjectEncoderContext)dest;
            throw null;
        }
        throw new ClassCastException();
    }
    
}

package app.core;

/**
 * Matches ClassEncoder line for line. Its static block builds the same nested ObjectTypeA encoder
 * map without storing it. encode always throws: NullPointerException for a null object once dest
 * is cast to ObjectEncoderContext, and ClassCastException for anything else.
 */
public final class ClassEncoderAlt implements com.google.firebase.encoders.ObjectEncoder
{
    public static final ClassEncoderAlt INSTANCE
    =
    new ClassEncoderAlt();
    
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

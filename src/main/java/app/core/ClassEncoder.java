package app.core;

public final class ClassEncoder implements Encoder2
{
    public static final ClassEncoder INSTANCE
    =
    new ClassEncoder();
    
    static
    {
        Class<nq2> innerType = nq2.class;
        Class<nq2> middleType = nq2.class;
        dh0.f0(dh0.a0(nq2.class, dh0.c0(dh0.a0(middleType, dh0.c0(dh0.a0(innerType, new yp2(1)), 2)), 3)));
    }
    
    /**
     * This never returns normally. A null obj throws NullPointerException, and any other value
     * throws ClassCastException.
     */
    @Override
    public void encode(Object obj, Object dest) {

        if(obj==null){
            EncoderContext ctx = (EncoderContext)dest;
            throw null;
        }
        throw new ClassCastException();
    }
    
}

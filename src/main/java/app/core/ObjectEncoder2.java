package app.core;

public final class ObjectEncoder2 implements com.google.firebase.encoders.ObjectEncoder {
    public static final ObjectEncoder2 INSTANCE = new ObjectEncoder2();

    static {
        // Runs once, when the class loads.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(ObjectTypeA.class, new FieldEncoder(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Only null gets past the type check; any other value is rejected
        if (obj == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}

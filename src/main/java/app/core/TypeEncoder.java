package app.core;

public final class TypeEncoder implements Encoder2 {
    public static final TypeEncoder INSTANCE;

    @Override
    public void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        TypeEncoder typeEncoder = new TypeEncoder();
        INSTANCE = typeEncoder;
        Encoders.finish(Encoders.forClass(ObjectTypeA.class, Encoders.withTag(Encoders.forClass(ObjectTypeA.class, Encoders.withTag(Encoders.forClass(ObjectTypeA.class, new FieldEncoder(1)), 2)), 3)));
    }
}

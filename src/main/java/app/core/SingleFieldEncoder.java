package app.core;

public final class SingleFieldEncoder implements Encoder2 {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    // Builds the field description of EncodableRecord when the class is loaded
    static {
        UseCaseConfigUtils.build(UseCaseConfigUtils.withRecordType(EncodableRecord.class, new Adapter(1)));
    }

    @Override // app.core.Encoder2
    public final void encode(Object value, Object target) {
        if (value == null) {
            EncoderContext context = (EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}

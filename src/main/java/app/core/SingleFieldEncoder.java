package app.core;

public final class SingleFieldEncoder implements Encoder2 {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    // Builds the field description of EncodedRecord when the class is loaded
    static {
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createAdapterMap(EncodedRecord.class, new ValueAdapter(1)));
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

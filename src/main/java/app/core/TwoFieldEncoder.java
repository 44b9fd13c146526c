package app.core;

public final class TwoFieldEncoder implements Encoder2 {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    // Builds the field description of EncodedRecord when the class is loaded
    static {
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createAdapterMap(EncodedRecord.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(EncodedRecord.class, new ValueAdapter(1)), 2)));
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

package app.core;

public final class ThreeFieldEncoder implements Encoder2 {
    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    // Builds the field description of FieldTag when the class is loaded
    static {
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(FieldTag.class, new FieldEncoder(1)), 2)), 3)));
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

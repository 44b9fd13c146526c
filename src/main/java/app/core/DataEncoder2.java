/*
 * Firebase ObjectEncoder exposed as the singleton INSTANCE. Class initialization builds nested
 * encoder maps for EncodedRecord, tags them 1, 2 and 3, and wraps the result as unmodifiable.
 */
package app.core;

public final class DataEncoder2 implements com.google.firebase.encoders.ObjectEncoder {
    public static final DataEncoder2 INSTANCE = new DataEncoder2();

    static {
        Class<EncodedRecord> cls = EncodedRecord.class;
        Class<EncodedRecord> cls2 = EncodedRecord.class;
        // The innermost map holds FieldEncoder(1); each outer level passes the previous map to
        // newFieldEncoder with the next tag, 2 then 3.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(EncodedRecord.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(cls2, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(cls, new FieldEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

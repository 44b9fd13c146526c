/*
 * Firebase value encoder that writes its value as a String when kind is 0, or as a boolean for any
 * other kind. A value of the wrong type fails with ClassCastException.
 */
package app.core;

import java.io.IOException;

public final class ValueEncoder2 implements com.google.firebase.encoders.ValueEncoder<Object> {
    public final int kind;

    public ValueEncoder2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, com.google.firebase.encoders.ValueEncoderContext context) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) value;
                context.add(str);
                return;
            default:
                context.add(((Boolean) value).booleanValue());
                return;
        }
    }
}

/*
 * A protobuf-lite style message with flags, label and state fields. Its single default instance is
 * created and registered when the class loads. dynamicMethod answers the runtime's numbered
 * requests by returning an initialization byte, schema info, a new instance, a MessageFactory or
 * the default instance.
 */
package app.core;

public final class ProtoConfig extends GeneratedMessage2 implements MessageLiteOrBuilder {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private int flags_;
    private String label_ = "";
    private int state_;

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        GeneratedMessage2.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 generatedMessage2) {
        // The request number is shifted down by one before matching, and request numbers with no
        // case return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SyntaxEnum.VERIFIER, ""});
            case 3:
                return new ProtoConfig();
            case 4:
                return new MessageFactory(11, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getLabel() {
        return this.label_;
    }

    /**
     * Shifts the stored state up by one, so states 0 to 4 become 1 to 5; for example state_ 2
     * returns 3. Any other stored value returns 1, the same as state 0.
     */
    public final int getStatus() {
        int i = this.state_;
        int i2 = 2;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    i2 = 4;
                    if (i != 3) {
                        if (i != 4) {
                            i2 = 0;
                        } else {
                            i2 = 5;
                        }
                    }
                } else {
                    i2 = 3;
                }
            }
        } else {
            i2 = 1;
        }
        return i2 == 0 ? 1 : i2;
    }
}

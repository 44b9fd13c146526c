/*
 * Message type that registers one shared default instance when the class loads. Requests numbered
 * from 1 go through dynamicMethod, which returns a marker byte, message info, a fresh empty
 * instance, a factory or the shared default.
 */
package app.core;

public final class ProtoMessage2 extends GeneratedMessage2 implements MessageLiteOrBuilder {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean active_;
    private int count_;
    private String name_ = "";
    private int type_ = 1;

    static {
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        GeneratedMessage2.registerDefaultInstance(ProtoMessage2.class, protoMessage2);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 generatedMessage2) {
        // Subtracting one makes request 1 return the byte 1, request 3 the message info and
        // request 4 a new instance. Request 5 returns a factory over the default, and 6 the
        // default itself; 2 and any other number return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SyntaxEnum.VERIFIER, "", ""});
            case 3:
                return new ProtoMessage2();
            case 4:
                return new MessageFactory(18, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

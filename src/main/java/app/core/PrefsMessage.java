/*
 * A message type with one int and two boolean fields; its shared default instance is registered
 * with GeneratedMessage2 when the class loads, and dynamicMethod answers the base class's numbered
 * requests.
 */
package app.core;

public final class PrefsMessage extends GeneratedMessage2 implements MessageLiteOrBuilder {
    private static final PrefsMessage DEFAULT_INSTANCE = new PrefsMessage();
    private int zzd;
    private boolean zze;
    private boolean zzf;

    static {
        GeneratedMessage2.registerDefaultInstance(PrefsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i10, GeneratedMessage2 message) {
        // Subtracting one maps request 1 to the byte 1, 3 to a RawMessageInfo, 4 to a fresh
        // instance, 5 to a MessageFactory, 6 to the default instance, and anything else, including
        // 2, to null.
        int i11 = i10 - 1;
        if (i11 != 0) {
            if (i11 != 2) {
                if (i11 != 3) {
                    if (i11 != 4) {
                        return i11 != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new MessageFactory(23, DEFAULT_INSTANCE);
                }
                return new PrefsMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }
}

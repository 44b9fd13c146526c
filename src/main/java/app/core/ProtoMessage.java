/*
 * Message type whose private fields start at defaults: an empty list, -1, empty strings and an
 * empty extension map. dynamicMethod answers numbered requests with byte 1, a RawMessageInfo over
 * the default instance, a fresh message, a MessageFactory with selector 22, the default instance,
 * or null.
 */
package app.core;

public final class ProtoMessage extends GeneratedMessage2 implements MessageLiteOrBuilder
{
    private int zzd;
    private int zze;
    private int zzj;
    private int zzk;
    private ProtoHeader zzh;
    private ProtoList zzf;
    private int zzg;
    private ExtensionMap zzl;
    private String zzi;
    private String zzm;
    private static final ProtoMessage DEFAULT_INSTANCE;

    public ProtoMessage()
    {
        this.zzf = ProtoArrayList.EMPTY;
        this.zzg = -1;
        this.zzi = "";
        this.zzl = ExtensionMap.EMPTY;
        this.zzm = "";
    }

    @Override
    public final Object dynamicMethod(final int methodToInvoke, final GeneratedMessage2 arg)
    {
        final Object result;
        // Subtracting 1 makes case 0 handle request 1, so 4 reaches case 3 and returns a fresh
        // message. Request 2 and anything outside 1 to 6 give null.
        switch (methodToInvoke - 1)
        {
            case 0:
                result = (byte) 1;
                break;

            case 1:
            default:
                result = null;
                break;

            case 2:
                result = new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SyntaxEnum.FIELD_A, "", ItemType.class, "", "", "", "", SyntaxEnum.FIELD_B, "", SyntaxEnum.FIELD_C, "", ""});
                break;

            case 3:
                result = new ProtoMessage();
                break;

            case 4:
                result = new MessageFactory(22, DEFAULT_INSTANCE);
                break;

            case 5:
                result = DEFAULT_INSTANCE;
                break;
        }

        return result;
    }

    static {
        // Built and registered once at class load, so DEFAULT_INSTANCE exists before dynamicMethod
        // returns it.
        final ProtoMessage instance = new ProtoMessage();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(ProtoMessage.class, instance);
    }
}

package app.core;

public final class PrefsMessage extends kx2 implements o13 {
    private static final PrefsMessage DEFAULT_INSTANCE = new PrefsMessage();
    private int zzd;
    private boolean zze;
    private boolean zzf;

    static {
        kx2.h(PrefsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object m(int i10, kx2 message) {
        int i11 = i10 - 1;
        if (i11 != 0) {
            if (i11 != 2) {
                if (i11 != 3) {
                    if (i11 != 4) {
                        return i11 != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new ud3(23, DEFAULT_INSTANCE);
                }
                return new PrefsMessage();
            }
            return new y23(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }
}

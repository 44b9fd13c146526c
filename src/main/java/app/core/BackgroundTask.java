package app.core;

import android.content.Context;

import java.security.Security;

import org.conscrypt.Conscrypt;

/**
 * Start-up work run off the main thread. Kind 14 installs the bundled Conscrypt provider first,
 * so TLS on old devices uses its modern protocols and ciphers.
 */
public final class BackgroundTask implements Runnable {
    private final Context context;
    private final int kind;

    public BackgroundTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            try {
                if (Security.getProvider("Conscrypt") == null) {
                    Security.insertProviderAt(Conscrypt.newProvider(), 1);
                }
            } catch (Throwable ignored) {
                // Without Conscrypt the platform provider stays in use.
            }
        }
    }
}

/*
 * Lazily creates ML Kit loggers keyed by their options; LazyInstanceMap calls create for a key it
 * has not yet cached, and kind picks what gets built. Kind 0 treats the key as LoggerOptions and
 * builds an MlKitLogger, and any other kind treats it as EventLoggerOptions and builds an
 * MlKitEventLogger. Both paths wrap the options in a transport bound to the application context of
 * the MlKitContext singleton, and pass along the SharedPrefManager taken from that same context.
 */
package app.core;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class MlKitComponentMap extends LazyInstanceMap {
    public final int kind;

    public MlKitComponentMap(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(Object key) {
        int kind = this.kind;
        if (kind == 0) {
            // The key's type must match kind; a mismatch fails this cast with ClassCastException.
            LoggerOptions options = (LoggerOptions) key;
            Object shared = MlKitLogger.shared;
            MlKitContext mlKitContext = MlKitContext.getInstance();
            Context applicationContext = MlKitContext.getInstance().getApplicationContext();
            LoggerTransport transport = new LoggerTransport(applicationContext, options);
            Context loggerContext = mlKitContext.getApplicationContext();
            SharedPrefManager sharedPrefManager = mlKitContext.get(SharedPrefManager.class);
            return new MlKitLogger(loggerContext, sharedPrefManager, transport);
        } else {
            EventLoggerOptions options = (EventLoggerOptions) key;
            Object shared = MlKitEventLogger.shared;
            MlKitContext mlKitContext = MlKitContext.getInstance();
            Context applicationContext = MlKitContext.getInstance().getApplicationContext();
            EventLoggerTransport transport = new EventLoggerTransport(applicationContext, options);
            Context loggerContext = mlKitContext.getApplicationContext();
            SharedPrefManager sharedPrefManager = mlKitContext.get(SharedPrefManager.class);
            return new MlKitEventLogger(loggerContext, sharedPrefManager, transport);
        }
    }
}

package app.core;

import android.os.Looper;

/**
 * A source that creates sessions and periods from a ResolveRequest and reports which types it
 * supports.
 */
public interface PlaybackSource {

    /**
     * One listener instance shared by all sources.
     */
    public static final DefaultListener DEFAULT_LISTENER = new DefaultListener();

    CallbackWrapper acquireSession(EventRelay dispatcher, ResolveRequest request);

    Logger2 createPeriod(EventRelay dispatcher, ResolveRequest request);

    int getSupportedTypes(ResolveRequest request);

    void initialize();

    void prepare(Looper looper, PlayerIdentity owner);

    void release();
}

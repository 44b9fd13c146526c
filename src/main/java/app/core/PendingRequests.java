package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Category requests in flight: callbacks waiting per category id, the ids being fetched now and the
 * main-thread handler that posts the delayed ones. Cleared when the sync state is reset.
 */
public final class PendingRequests {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Map<String, Object> pending = new ConcurrentHashMap<>();
    public static final Set<String> active = ConcurrentHashMap.newKeySet();

    private PendingRequests() {
    }
}

package app.core;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

// Drops the pending request for the key, caches an empty entry and answers its callbacks with null.
public final class CacheExpiryRunnable implements Runnable {
    public final int key;

    public CacheExpiryRunnable(int i) {
        this.key = i;
    }

    @Override
    public final void run() {
        ConcurrentHashMap pending = CacheStore.pending;
        PendingRequest remove = (PendingRequest) pending.remove(Integer.valueOf(this.key));
        // Removal and the check are one step, so only one run answers a key's callbacks. Later
        // runs find nothing and cache nothing.
        if (remove != null) {
            CacheStore.cache.put(this.key, new CacheEntry(null, System.currentTimeMillis()));
            for (Action2 cb : (List<Action2>) remove.callbacks) {
                cb.accept(null);
            }
        }
    }
}

package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-key request cache: pending holds the requests in flight by key, cache the finished results.
 * CacheExpiryRunnable moves a request that timed out from pending to an empty cache entry.
 */
public final class CacheStore {
    public static final ConcurrentHashMap<Integer, PendingRequest> pending = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Integer, CacheEntry> cache = new ConcurrentHashMap<>();

    private CacheStore() {
    }
}

package app.core;

/** A cached value (null when the request gave nothing) and when it was stored, in epoch ms. */
public final class CacheEntry {
    public final Object value;
    public final long timestamp;

    public CacheEntry(Object value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}

/*
 * Wraps an object so that equality and hash depend only on the wrapped key. The cancelled and
 * published flags and the listener list can therefore change without altering either.
 */
package app.core;

public final class CacheKey {
    public boolean cancelled;
    public final Object key;
    public ListenerList listeners;
    public boolean published;

    public CacheKey(Object obj) {
        this.key = obj;
        this.listeners = new ListenerList(2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CacheKey.class != obj.getClass()) {
            return false;
        }
        // A null key makes this method, and hashCode, throw NullPointerException.
        return this.key.equals(((CacheKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}

/*
 * Supplies a set built lazily from pending providers: the first get() creates a concurrent set
 * under double-checked locking and fills it with each provider's result. Later calls skip that
 * step and return a read-only view of the same set.
 */
package app.core;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazyUnmodifiableSet implements Provider {
    public volatile Set resolved;
    public volatile Set pending;

    /**
     * pending must be non-null when first drained; it is set to null afterwards so the providers
     * run only once.
     */
    public final synchronized void drainPending() {
        for (final Provider provider : (Set<Provider>) this.pending) {
            this.resolved.add(provider.get());
        }
        this.pending = null;
    }

    @Override
    public final Object get() {
        if (this.resolved == null) {
            synchronized (this) {
                if (this.resolved == null) {
                    this.resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    this.drainPending();
                }
            }
        }
        return Collections.unmodifiableSet(this.resolved);
    }
}

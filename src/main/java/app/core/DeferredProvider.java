/*
 * get() reads the volatile delegate without a lock. set and whenAvailable take the lock on this so
 * the delegate and the handler chain change together. Handlers are called after the lock is
 * released. The checks treat EmptyProvider.DEFAULT as the "not provided yet" value.
 */
package app.core;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * An optional dependency that may be registered later. Until set() is called, get() returns
 * what the empty delegate gives (null); handlers waiting through whenAvailable run on set().
 */
public final class DeferredProvider implements Provider, Deferred {
    /**
     * Chain of the callbacks still waiting for a provider; set() clears it to null when it hands
     * the chain the provider.
     */
    public Deferred.DeferredHandler handler;
    public volatile Provider delegate;

    @Override
    public Object get() {
        return this.delegate.get();
    }

    public final void set(Provider provider) {
        Deferred.DeferredHandler waiting;
        synchronized (this) {
            // A second call to set throws, because the delegate is then no longer
            // EmptyProvider.DEFAULT.
            if (this.delegate != EmptyProvider.DEFAULT) {
                throw new IllegalStateException("provide() can be called only once.");
            }
            waiting = this.handler;
            this.handler = null;
            this.delegate = provider;
        }
        // Waiting handlers run on the thread that called set, outside the lock.
        if (waiting != null) {
            waiting.handle(provider);
        }
    }

    @Override
    public void whenAvailable(Deferred.DeferredHandler next) {
        // Fast path: once a provider is set, the handler runs at once without locking.
        Provider current = this.delegate;
        if (current != EmptyProvider.DEFAULT) {
            next.handle(current);
            return;
        }
        Provider toNotify = null;
        synchronized (this) {
            // The delegate is read again under the lock, because set may have run since the
            // unlocked read.
            current = this.delegate;
            if (current != EmptyProvider.DEFAULT) {
                toNotify = current;
            } else {
                Deferred.DeferredHandler previous = this.handler;
                // The old chain is wrapped so the handlers run in the order they were registered.
                this.handler = p -> {
                    previous.handle(p);
                    next.handle(p);
                };
            }
        }
        if (toNotify != null) {
            next.handle(toNotify);
        }
    }
}

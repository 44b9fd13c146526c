package app.core;

import com.google.firebase.inject.Provider;

/**
 * Deferred step of ComponentRuntime's registration. Kind 5 satisfies a DeferredProvider with the
 * component's provider; kind 6 adds the provider to a LazyUnmodifiableSet (resolving it at once
 * when the set has already been built).
 */
public final class RegistrationTask implements Runnable {
    public final Object target;
    public final Provider provider;
    public final int kind;
    public final boolean eager;

    public RegistrationTask(Object target, Provider provider, int kind, boolean eager) {
        this.target = target;
        this.provider = provider;
        this.kind = kind;
        this.eager = eager;
    }

    @Override
    public void run() {
        if (this.kind == 5) {
            ((DeferredProvider) this.target).set(this.provider);
            return;
        }
        LazyUnmodifiableSet set = (LazyUnmodifiableSet) this.target;
        synchronized (set) {
            if (set.resolved == null) {
                set.pending.add(this.provider);
            } else {
                set.resolved.add(this.provider.get());
            }
        }
    }
}

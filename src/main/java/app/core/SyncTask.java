/*
 * Critical section run under the transport runtime's synchronization guard. Its execute calls
 * cleanUp on the event store and hands that result back to whoever ran the guard.
 */
package app.core;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Store maintenance run under the synchronization guard; kind 1 removes expired events.
 */
public final class SyncTask implements SynchronizationGuard.CriticalSection<Object> {
    public final EventStore store;
    public final int kind;

    public SyncTask(EventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        return store.cleanUp();
    }
}

/*
 * Critical section handed to the transport runtime's synchronization guard. When executed, it asks
 * the helper's scheduler to schedule the same transport context again with the attempt number
 * raised by one.
 */
package app.core;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * With no network, schedules the next attempt for the context (attempt + 1), under the guard.
 */
public final class SyncRetryTask implements SynchronizationGuard.CriticalSection<Object> {
    public final NetworkSyncHelper helper;
    public final TransportContext request;
    public final int attempt;

    public SyncRetryTask(NetworkSyncHelper helper, TransportContext request, int attempt) {
        this.helper = helper;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        // Attempt 2 schedules attempt 3. The result is null because nothing is returned to the
        // guard's caller.
        helper.scheduler.schedule(request, attempt + 1);
        return null;
    }
}

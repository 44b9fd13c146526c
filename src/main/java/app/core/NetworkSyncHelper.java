package app.core;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

/**
 * Upload pass of the event transport: cleans the event store, then either sends the pending events
 * of one transport context (when a network is connected) or reschedules the attempt. The pass
 * itself is DispatchRunnable's sync kind.
 */
public final class NetworkSyncHelper {
    public final Context context;
    public final EventStore store;
    public final SynchronizationGuard guard;
    public final WorkScheduler scheduler;
    public final Uploader uploader;
    public final Executor executor;

    public NetworkSyncHelper(Context context, EventStore store, SynchronizationGuard guard, WorkScheduler scheduler, Uploader uploader, Executor executor) {
        this.context = context;
        this.store = store;
        this.guard = guard;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.executor = executor;
    }

    /** Runs one pass for the context on the executor; callback runs when it is over. */
    public void upload(TransportContext request, int attempt, Runnable callback) {
        executor.execute(new DispatchRunnable(this, request, attempt, callback, 3));
    }

    /** Sends the pending events of the context and records the outcome. */
    public void sendPending(TransportContext request, int attempt) {
        uploader.logAndUpdateState(request, attempt);
    }
}

package app.core;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * The critical section DispatchTask kind 6 runs under the scheduler's synchronization guard:
 * kind 0 stores the decorated event for its transport context and asks the work scheduler to
 * upload it (the scheduler's own persist-and-schedule step, which it keeps private).
 */
public final class DeliveryTask implements SynchronizationGuard.CriticalSection<Object> {
    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;
    public final EventInternal event;
    public final int kind;

    public DeliveryTask(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event, int kind) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        return LibraryAccess.call(scheduler, "lambda$schedule$0", transportContext, event);
    }
}

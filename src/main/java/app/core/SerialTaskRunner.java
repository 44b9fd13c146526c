package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks given to it one at a time, in the order given, on a backing executor. Each task
 * is wrapped in {@link DispatchRunnable2} kind 0, which calls {@link #scheduleNext()} when the task
 * ends (even when it throws), so the next one starts only after the previous one finished.
 */
public final class SerialTaskRunner implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor backing;
    private Runnable active;

    public SerialTaskRunner(Executor backing) {
        this.backing = backing;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.offer(new DispatchRunnable2(this, 0, task));
        if (active == null) {
            scheduleNext();
        }
    }

    /** Hands the next queued task, if any, to the backing executor. */
    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            backing.execute(active);
        }
    }
}

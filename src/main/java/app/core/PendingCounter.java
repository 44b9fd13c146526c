package app.core;

import androidx.concurrent.futures.ResolvableFuture;

/**
 * Waits for a number of results (TaskRunnable2 task 2 counts one down): the future completes when
 * the count reaches zero and fails if more results arrive than were expected.
 */
public final class PendingCounter {
    public final Object lock = new Object();
    public final ResolvableFuture<Void> future = ResolvableFuture.create();
    public long remaining;
    public boolean done;

    public PendingCounter(long expected) {
        this.remaining = expected;
    }

    public void complete() {
        done = true;
        future.set(null);
    }

    public void fail(Exception error) {
        done = true;
        future.setException(error);
    }
}

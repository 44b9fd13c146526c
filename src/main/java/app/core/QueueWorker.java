package app.core;

import java.util.ArrayDeque;

/** Runs queued jobs in order on whichever thread drains it (TaskRunnable2 task 10). */
public final class QueueWorker {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final Object lock = new Object();
    public boolean draining;

    public void submit(Runnable job) {
        synchronized (lock) {
            queue.add(job);
        }
    }

    /** Runs jobs until the queue is empty; a second caller returns while one is draining. */
    public static void drain(QueueWorker worker) {
        synchronized (worker.lock) {
            if (worker.draining) {
                return;
            }
            worker.draining = true;
        }
        try {
            while (true) {
                Runnable job;
                synchronized (worker.lock) {
                    job = worker.queue.poll();
                    if (job == null) {
                        return;
                    }
                }
                job.run();
            }
        } finally {
            synchronized (worker.lock) {
                worker.draining = false;
            }
        }
    }
}

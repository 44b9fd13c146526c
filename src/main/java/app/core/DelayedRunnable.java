/*
 * Abstract Runnable base that carries a long timestamp and a TaskScheduler target, both set when
 * it is constructed.
 */
package app.core;

public abstract class DelayedRunnable implements Runnable {
    public long timestamp;
    public TaskScheduler target;

    public DelayedRunnable(long timestamp, TaskScheduler target) {
        this.timestamp = timestamp;
        this.target = target;
    }
}

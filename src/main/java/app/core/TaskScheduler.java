package app.core;

/**
 * Context a DelayedRunnable is scheduled in.
 */
public interface TaskScheduler {
}

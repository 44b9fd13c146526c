package app.core;

/**
 * Counts idle time of a renderer; after 5 minutes without activity a reset of its render state is
 * requested (TaskRunnable2 task 12). host holds the RenderState.
 */
public final class IdleWatcher {
    public final ValueHolder host;
    public long idleMillis;

    public IdleWatcher(ValueHolder host) {
        this.host = host;
    }

    public void addIdle(long millis) {
        idleMillis += millis;
    }
}

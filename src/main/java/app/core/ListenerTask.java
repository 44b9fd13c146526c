package app.core;

/**
 * One media event, delivered by a ListenerDispatcher to each of its listeners.
 */
public abstract class ListenerTask {
    public final ListenerDispatcher dispatcher;

    public ListenerTask(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public abstract void dispatchTo(MediaEventListener listener);
}

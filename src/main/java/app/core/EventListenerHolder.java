package app.core;

import android.os.Handler;

/**
 * A media event listener with the handler its events are delivered on.
 */
public final class EventListenerHolder {
    public final Handler handler;
    public final Object listener;

    public EventListenerHolder(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}

package app.core;

import android.os.Handler;

import androidx.media3.exoplayer.source.MediaSource;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches media events for one window and period to the listeners in a shared list. Each
 * listener gets the event on its own handler's thread, or at once when it has no handler.
 */
public class ListenerDispatcher {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaSource.MediaPeriodId periodId;

    public ListenerDispatcher(CopyOnWriteArrayList listeners, int windowIndex, MediaSource.MediaPeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    public final void addEventListener(Handler handler, MediaEventListener listener) {
        this.listeners.add(new EventListenerHolder(handler, listener));
    }

    public final void dispatch(ListenerTask task) {
        for (Object entry : this.listeners) {
            if (!(entry instanceof EventListenerHolder)) {
                continue;
            }
            EventListenerHolder holder = (EventListenerHolder) entry;
            if (!(holder.listener instanceof MediaEventListener)) {
                continue;
            }
            MediaEventListener listener = (MediaEventListener) holder.listener;
            Runnable runnable = () -> task.dispatchTo(listener);
            if (holder.handler == null || holder.handler.getLooper().getThread() == Thread.currentThread()) {
                runnable.run();
            } else {
                holder.handler.post(runnable);
            }
        }
    }
}

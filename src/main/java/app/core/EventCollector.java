package app.core;

import android.os.Looper;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

/**
 * Sends playback analytics events to its listeners; each event carries the event time it was
 * created at. TaskRunnable2 task 11 sends the release event (1028) and releases the listeners.
 */
public final class EventCollector {
    public final ListenerSet<Object> listenerSet;
    public long lastEventTimeMs;

    public EventCollector(Looper looper) {
        this.listenerSet = new ListenerSet<>(looper, Clock.DEFAULT, (listener, flags) -> { });
    }

    /** The time of an event created now (elapsed realtime, ms). */
    public Object currentEventTime() {
        lastEventTimeMs = android.os.SystemClock.elapsedRealtime();
        return lastEventTimeMs;
    }

    public void sendEvent(Object eventTime, int eventFlag, ResultListener event) {
        listenerSet.sendEvent(eventFlag, event::onResult);
    }
}

/*
 * Base class for a media source shared by several callers: it tracks which callers are registered
 * and which are enabled, remembers the looper it was prepared on, and keeps the latest timeline.
 * Subclasses do the real work in prepareSourceInternal and releaseSourceInternal and report
 * results through refreshSourceInfo. Preparation runs once for the first caller; later callers
 * reuse the cached timeline, and the internal release runs only after the last caller leaves.
 */
package app.core;

import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Allocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSourceBase {
    /**
     * Every caller that prepared the source and has not released it; refreshSourceInfo notifies
     * all of them.
     */
    public final ArrayList eventListeners = new ArrayList(1);
    /**
     * Subset of callers that are enabled; its changes between empty and non-empty drive onEnabled
     * and onDisabled.
     */
    public final HashSet enabledListeners = new HashSet(1);
    public final ListenerDispatcher mediaEventDispatcher = new ListenerDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final ListenerDispatcher drmEventDispatcher = new ListenerDispatcher(new CopyOnWriteArrayList(), 0, null);
    public Looper looper;
    public Timeline timeline;
    public PlayerId playerId;

    public abstract MediaPeriod createPeriod(MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long j);

    public abstract MediaItem getMediaItem();

    public abstract void maybeThrowSourceInfoRefreshError();

    public abstract void prepareSourceInternal(TransferListener transferInfo);

    public abstract void releasePeriod(MediaPeriod mediaPeriod);

    public abstract void releaseSourceInternal();

    public abstract void setMediaItem(MediaItem mediaItem);

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is allowed; every
     * holder wrapping this same listener instance is removed.
     */
    public final void removeDrmEventListener(DrmSessionEventListener drmEventListener) {
        CopyOnWriteArrayList listeners = this.drmEventDispatcher.listeners;
        for (DrmListenerHolder drmListenerHolder : (CopyOnWriteArrayList<DrmListenerHolder>) listeners) {
            if (drmListenerHolder.listener == drmEventListener) {
                listeners.remove(drmListenerHolder);
            }
        }
    }

    public final void removeEventListener(MediaSourceEventListener eventListener) {
        CopyOnWriteArrayList listeners = this.mediaEventDispatcher.listeners;
        for (EventListenerHolder eventListenerHolder : (CopyOnWriteArrayList<EventListenerHolder>) listeners) {
            if (eventListenerHolder.listener == eventListener) {
                listeners.remove(eventListenerHolder);
            }
        }
    }

    public final void disableListener(MediaSourceListener mediaSourceListener) {
        boolean isEmpty = this.enabledListeners.isEmpty();
        this.enabledListeners.remove(mediaSourceListener);
        // onDisabled fires only when this call empties a set that had members; removing an absent
        // listener from an empty set does nothing.
        if (!isEmpty && this.enabledListeners.isEmpty()) {
            onDisabled();
        }
    }

    public final void enableListener(MediaSourceListener mediaSourceListener) {
        // Dereferences looper, so enabling before prepareSource throws a NullPointerException.
        this.looper.getClass();
        boolean isEmpty = this.enabledListeners.isEmpty();
        this.enabledListeners.add(mediaSourceListener);
        // onEnabled fires only on the change from no enabled listeners to one.
        if (isEmpty) {
            onEnabled();
        }
    }

    public Timeline getInitialTimeline() {
        return null;
    }

    public boolean isAvailable() {
        return true;
    }

    public final void prepareSource(MediaSourceListener mediaSourceListener, TransferListener transferInfo, PlayerId playerId) {
        Looper myLooper = Looper.myLooper();
        Looper looper2 = this.looper;
        // Every caller must prepare on the thread whose looper was recorded first; any other
        // thread fails this check.
        Assertions.checkState(looper2 == null || looper2 == myLooper);
        this.playerId = playerId;
        Timeline timeline2 = this.timeline;
        this.eventListeners.add(mediaSourceListener);
        // The first caller starts the real preparation and is enabled directly, without onEnabled.
        if (this.looper == null) {
            this.looper = myLooper;
            this.enabledListeners.add(mediaSourceListener);
            prepareSourceInternal(transferInfo);
        } else if (timeline2 != null) {
            enableListener(mediaSourceListener);
            mediaSourceListener.onSourceInfoRefreshed(this, timeline2);
        }
    }

    public final void refreshSourceInfo(Timeline timeline) {
        // Stored before notifying, so callers that prepare afterwards receive this timeline from
        // prepareSource.
        this.timeline = timeline;
        ArrayList listeners = this.eventListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((MediaSourceListener) listener).onSourceInfoRefreshed(this, timeline);
        }
    }

    public final void releaseSource(MediaSourceListener mediaSourceListener) {
        this.eventListeners.remove(mediaSourceListener);
        // While other callers remain this one is only disabled; the last release clears looper,
        // timeline, player id and enabled set, so the source can be prepared again from scratch.
        if (!this.eventListeners.isEmpty()) {
            disableListener(mediaSourceListener);
            return;
        }
        this.looper = null;
        this.timeline = null;
        this.playerId = null;
        this.enabledListeners.clear();
        releaseSourceInternal();
    }

    public void onDisabled() {
    }

    public void onEnabled() {
    }
}

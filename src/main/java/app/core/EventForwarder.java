/*
 * Receives media and DRM events from one child source and re-dispatches them to the listeners of
 * the parent ChildSourceGroup. Before each event, updateMediaPeriodTarget maps the window index
 * and period id into the group's coordinates, and adjustMediaLoadData maps the media times. Events
 * whose period cannot be mapped are dropped. Both dispatchers are cached and rebuilt only when the
 * mapped window or period changes.
 */
package app.core;

import androidx.media3.exoplayer.source.MediaSource;
import java.io.IOException;
import java.util.Objects;

public final class EventForwarder implements MediaEventListener, SessionEventListener {
    public final ChildSourceGroup source;
    public ListenerDispatcher eventDispatcher;
    public ListenerDispatcher drmDispatcher;
    public final Object childId;

    public EventForwarder(ChildSourceGroup source, Object childId) {
        this.source = source;
        // Both dispatchers start at window 0 with no period; the first event that passes
        // updateMediaPeriodTarget retargets them.
        this.eventDispatcher = new ListenerDispatcher(source.eventDispatcher.listeners, 0, null);
        this.drmDispatcher = new ListenerDispatcher(source.drmDispatcher.listeners, 0, null);
        this.childId = childId;
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId periodId, LoadData loadData) {
        if (updateMediaPeriodTarget(windowIndex, periodId)) {
            ListenerDispatcher dispatcher = this.eventDispatcher;
            MediaSource.MediaPeriodId targetPeriodId = dispatcher.periodId;
            // Throws NullPointerException here if the current target has no period id.
            targetPeriodId.getClass();
            dispatcher.dispatch(new PeriodDispatchTask(dispatcher, targetPeriodId, adjustMediaLoadData(loadData, periodId), 1));
        }
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        if (updateMediaPeriodTarget(windowIndex, periodId)) {
            ListenerDispatcher dispatcher = this.eventDispatcher;
            dispatcher.dispatch(new LoadDispatchTask(dispatcher, loadInfo, adjustMediaLoadData(loadData, periodId), 2));
        }
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        if (updateMediaPeriodTarget(windowIndex, periodId)) {
            ListenerDispatcher dispatcher = this.eventDispatcher;
            dispatcher.dispatch(new LoadDispatchTask(dispatcher, loadInfo, adjustMediaLoadData(loadData, periodId), 1));
        }
    }

    @Override
    public final void onLoadError(int windowIndex, MediaSource.MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        if (updateMediaPeriodTarget(windowIndex, periodId)) {
            ListenerDispatcher dispatcher = this.eventDispatcher;
            dispatcher.dispatch(new LoadErrorTask(dispatcher, loadInfo, adjustMediaLoadData(loadData, periodId), error, wasCanceled));
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        if (updateMediaPeriodTarget(windowIndex, periodId)) {
            ListenerDispatcher dispatcher = this.eventDispatcher;
            dispatcher.dispatch(new LoadDispatchTask(dispatcher, loadInfo, adjustMediaLoadData(loadData, periodId), 0));
        }
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId periodId, LoadData loadData) {
        if (updateMediaPeriodTarget(windowIndex, periodId)) {
            ListenerDispatcher dispatcher = this.eventDispatcher;
            dispatcher.dispatch(new PeriodDispatchTask(dispatcher, dispatcher.periodId, adjustMediaLoadData(loadData, periodId), 5));
        }
    }

    /**
     * Returns false only when a non-null period id has no mapping for this child; events with a
     * null period id always pass, with a null target period. Consecutive events for the same
     * window and period reuse the existing dispatchers.
     */
    public final boolean updateMediaPeriodTarget(int windowIndex, MediaSource.MediaPeriodId periodId) {
        MediaSource.MediaPeriodId childPeriodId;
        Object id = this.childId;
        ChildSourceGroup group = this.source;
        if (periodId != null) {
            childPeriodId = group.mapPeriodId(id, periodId);
            if (childPeriodId == null) {
                return false;
            }
        } else {
            childPeriodId = null;
        }
        int index = group.mapWindowIndex(windowIndex, id);
        ListenerDispatcher dispatcher = this.eventDispatcher;
        if (dispatcher.windowIndex != index || !Objects.equals(dispatcher.periodId, childPeriodId)) {
            // The new dispatcher uses the group's listener collection, so listeners added to the
            // group are reached.
            this.eventDispatcher = new ListenerDispatcher(group.eventDispatcher.listeners, index, childPeriodId);
        }
        ListenerDispatcher drm = this.drmDispatcher;
        if (drm.windowIndex == index && Objects.equals(drm.periodId, childPeriodId)) {
            return true;
        }
        // The DRM dispatcher is retargeted the same way, so it stays aligned with the event
        // dispatcher.
        this.drmDispatcher = new ListenerDispatcher(group.drmDispatcher.listeners, index, childPeriodId);
        return true;
    }

    public final LoadData adjustMediaLoadData(LoadData loadData, MediaSource.MediaPeriodId periodId) {
        long start = loadData.startTimeMs;
        ChildSourceGroup group = this.source;
        Object id = this.childId;
        // Both the start time and the end time are mapped through the group for this child.
        long mappedStart = group.mapTime(start, id);
        long mappedEnd = group.mapTime(loadData.endTimeMs, id);
        // Returns the same object when no time changed, which avoids an allocation; otherwise only
        // the two times differ in the copy.
        if (mappedStart == loadData.startTimeMs && mappedEnd == loadData.endTimeMs) {
            return loadData;
        }
        return new LoadData(loadData.dataType, loadData.trackType, loadData.trackFormat, loadData.selectionReason, loadData.selectionData, mappedStart, mappedEnd);
    }
}

package app.core;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * A media source made of child sources: it maps each child's window index, period id and media
 * times to its own, and owns the dispatchers the children's events are forwarded to.
 */
public abstract class ChildSourceGroup extends MediaSourceBase {
    public final ListenerDispatcher eventDispatcher = this.mediaEventDispatcher;
    public final ListenerDispatcher drmDispatcher = this.drmEventDispatcher;

    /**
     * The group's period id for a child's period id, or null if the group does not map it.
     */
    public MediaSource.MediaPeriodId mapPeriodId(Object childId, MediaSource.MediaPeriodId periodId) {
        return periodId;
    }

    public int mapWindowIndex(int windowIndex, Object childId) {
        return windowIndex;
    }

    public long mapTime(long mediaTimeMs, Object childId) {
        return mediaTimeMs;
    }
}

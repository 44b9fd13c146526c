/*
 * Delivers one period event to a listener through dispatchTo, adding the dispatcher's current
 * window index to the period id and load data it carries.
 */
package app.core;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * Period-level event: kind 1 is a downstream format change, 5 an upstream discard.
 */
public final class PeriodDispatchTask extends ListenerTask {
    public final MediaSource.MediaPeriodId periodId;
    public final LoadData loadData;
    public final int kind;

    public PeriodDispatchTask(ListenerDispatcher dispatcher, MediaSource.MediaPeriodId periodId, LoadData loadData, int kind) {
        super(dispatcher);
        this.periodId = periodId;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public void dispatchTo(MediaEventListener listener) {
        // Only kind 5 is singled out; any other kind, not just 1, is reported as a downstream
        // format change.
        if (this.kind == 5) {
            listener.onUpstreamDiscarded(this.dispatcher.windowIndex, this.periodId, this.loadData);
        } else {
            listener.onDownstreamFormatChanged(this.dispatcher.windowIndex, this.periodId, this.loadData);
        }
    }
}

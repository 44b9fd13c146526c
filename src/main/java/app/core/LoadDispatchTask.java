/*
 * Carries one load's info and data to a listener as a started, completed or canceled callback. The
 * callback is chosen by kind when ListenerDispatcher.dispatch calls dispatchTo for each listener.
 */
package app.core;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * Load event: kind 0 started, 1 completed, 2 canceled.
 */
public final class LoadDispatchTask extends ListenerTask {
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final int kind;

    public LoadDispatchTask(ListenerDispatcher dispatcher, LoadInfo loadInfo, LoadData loadData, int kind) {
        super(dispatcher);
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public void dispatchTo(MediaEventListener listener) {
        // Window and period come from the dispatcher, so every listener of one dispatch gets the
        // same target.
        int window = this.dispatcher.windowIndex;
        MediaSource.MediaPeriodId period = this.dispatcher.periodId;
        // Any kind other than 0 or 1 goes to onLoadCanceled, so kind 5 would also report a cancel.
        if (this.kind == 0) {
            listener.onLoadStarted(window, period, this.loadInfo, this.loadData);
        } else if (this.kind == 1) {
            listener.onLoadCompleted(window, period, this.loadInfo, this.loadData);
        } else {
            listener.onLoadCanceled(window, period, this.loadInfo, this.loadData);
        }
    }
}

/*
 * Delivers one failed load to each listener of a ListenerDispatcher, passing the IOException and
 * the canceled flag along with the load's info and data.
 */
package app.core;

import java.io.IOException;

/**
 * Load error event, with the error and whether the load was canceled because of it.
 */
public final class LoadErrorTask extends ListenerTask {
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorTask(ListenerDispatcher dispatcher, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        super(dispatcher);
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void dispatchTo(MediaEventListener listener) {
        // Window index and period id are read from the dispatcher when the task is delivered, so
        // they are the same for every listener.
        listener.onLoadError(this.dispatcher.windowIndex, this.dispatcher.periodId, this.loadInfo, this.loadData, this.error, this.wasCanceled);
    }
}

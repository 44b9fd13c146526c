package app.core;

import com.lanvefen.ShortEpgResponse;

/**
 * Hands a short-EPG reply to the screen's callback on the UI thread. source tells which screen
 * asked: 0 MainActivity, 1 LiveTvFragment, 2 TvPlayerActivity. The reply may be null (failed
 * request); the callback decides what to show then.
 */
public final class EpgResultTask implements Runnable {
    public final Action2 callback;
    public final ShortEpgResponse response;
    public final int source;

    public EpgResultTask(Action2 callback, ShortEpgResponse response, int source) {
        this.callback = callback;
        this.response = response;
        this.source = source;
    }

    @Override
    public final void run() {
        callback.invoke(response);
    }
}

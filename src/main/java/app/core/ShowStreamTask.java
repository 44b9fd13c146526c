package app.core;

import com.lanvefen.LiveStream;
import com.lanvefen.TvPlayerActivity;

/**
 * Plays a stream again from the retry logic: 0 the same stream once more, 1 the first grouped
 * duplicate, 2 the same stream after every fallback has failed.
 */
public final class ShowStreamTask implements Runnable {
    public final TvPlayerActivity activity;
    public final LiveStream stream;
    public final int kind;

    public ShowStreamTask(TvPlayerActivity activity, LiveStream stream, int kind) {
        this.activity = activity;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.playStream(stream, true);
    }
}

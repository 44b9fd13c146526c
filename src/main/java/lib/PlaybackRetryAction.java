package lib;

import com.lanvefen.PlayerActivity;

/** Starts url again at startPositionMs, for when the block on the account is lifted. */
public final class PlaybackRetryAction implements Runnable {
    public final PlayerActivity activity;
    public final String url;
    public final long startPositionMs;
    public final int kind;

    public PlaybackRetryAction(PlayerActivity activity, String url, long startPositionMs, int kind) {
        this.activity = activity;
        this.url = url;
        this.startPositionMs = startPositionMs;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.startPlayback(url, startPositionMs);
    }
}

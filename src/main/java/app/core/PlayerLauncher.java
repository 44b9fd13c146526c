package app.core;

import com.lanvefen.LiveStream;
import com.lanvefen.TvPlayerActivity;

/**
 * Run by BlockStatus when the account's block state is known again: the stream that was asked for
 * is played with the same rebuild flag.
 */
public final class PlayerLauncher implements Runnable {
    public final TvPlayerActivity activity;
    public final LiveStream stream;
    public final boolean rebuild;
    public final int kind;

    public PlayerLauncher(TvPlayerActivity activity, LiveStream stream, boolean rebuild, int kind) {
        this.activity = activity;
        this.stream = stream;
        this.rebuild = rebuild;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only the stream still current is restarted, so an old request cannot switch channels.
        if (!activity.isFinishing() && !BlockStatus.isBlocked(activity) && com.lanvefen.MainActivity.currentLiveStream == stream
                && (activity.player == null || !activity.player.isPlaying())) {
            activity.runOnUiThread(() -> activity.playStream(stream, rebuild));
        }
    }
}

package app.core;

import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;

/**
 * Delayed retry after an I/O error on a details screen's mini player (kind 0 movie, 1 series):
 * prepares the player again and continues from the position read when the error arrived. Nothing
 * happens when the screen is closing or its player is gone.
 */
public final class DetailsRetryTask implements Runnable {
    public final Object activity;
    public final long positionMs;
    public final int kind;

    public DetailsRetryTask(Object activity, long positionMs, int kind) {
        this.activity = activity;
        this.positionMs = positionMs;
        this.kind = kind;
    }

    @Override
    public void run() {
        ExoPlayer player;
        if (kind == 0) {
            MovieDetailsActivity a = (MovieDetailsActivity) activity;
            player = a.isFinishing() ? null : a.player;
        } else {
            SeriesDetailsActivity a = (SeriesDetailsActivity) activity;
            player = a.isFinishing() ? null : a.player;
        }
        if (player == null) {
            return;
        }
        player.prepare();
        player.seekTo(positionMs);
        player.setPlayWhenReady(true);
    }
}

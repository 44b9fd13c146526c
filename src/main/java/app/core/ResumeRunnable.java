package app.core;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.SeriesDetailsActivity;

/**
 * Delayed start of the mini player after an episode was picked without saved progress: playback
 * begins unless the screen is going away.
 */
public final class ResumeRunnable implements Runnable {
    public final SeriesDetailsActivity activity;
    public final int mode;

    public ResumeRunnable(SeriesDetailsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        SeriesDetailsActivity act = this.activity;
        ExoPlayer player = act.player;
        if (act.isFinishing() || player == null) {
            return;
        }
        act.ivPlayIcon.setVisibility(View.GONE);
        player.setPlayWhenReady(true);
    }
}

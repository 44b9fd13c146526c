package app.core;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;

/**
 * "Continue" of the resume dialog (kind 0 movie details, any other kind series details): the
 * countdown stops, the dialog closes, and the player seeks to the saved position and plays, with
 * the placeholder hidden so the video shows.
 */
public final class ResumeDialogAction implements Action {
    public final Object activity;
    public final Dialog dialog;
    public final long positionMs;
    public final int kind;

    public ResumeDialogAction(Object activity, Dialog dialog, long positionMs, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.positionMs = positionMs;
        this.kind = kind;
    }

    @Override
    public Object run() {
        CountDownTimer timer;
        ExoPlayer player;
        ImageView placeholder;
        if (kind == 0) {
            MovieDetailsActivity details = (MovieDetailsActivity) activity;
            timer = details.resumeCountdown;
            details.autoPlay = true;
            player = details.player;
            placeholder = details.ivPlaceholder;
        } else {
            SeriesDetailsActivity details = (SeriesDetailsActivity) activity;
            timer = details.resumeCountdown;
            details.autoPlayOnResume = true;
            player = details.player;
            placeholder = details.ivPlaceholder;
        }
        // The countdown is cancelled first so it cannot run this action a second time.
        if (timer != null) {
            timer.cancel();
        }
        dialog.dismiss();
        if (player != null) {
            player.seekTo(positionMs);
            player.setPlayWhenReady(true);
            if (placeholder != null) {
                placeholder.setVisibility(View.GONE);
            }
        }
        return RenewHelper.UNIT;
    }
}

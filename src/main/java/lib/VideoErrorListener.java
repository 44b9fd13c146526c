package lib;

import android.media.MediaPlayer;
import android.view.View;

import com.lanvefen.PlayerActivity;

/** VideoView engine: a playback error replaces the spinner with the error text. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayerActivity activity;

    public VideoErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.errorText.setVisibility(View.VISIBLE);
        // Handled here, so VideoView shows no dialog of its own.
        return true;
    }
}

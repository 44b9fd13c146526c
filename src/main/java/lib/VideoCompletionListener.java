package lib;

import android.media.MediaPlayer;

import com.lanvefen.PlayerActivity;

/**
 * VideoView engine: at the end of the stream the next episode starts (a no-op for movies and the
 * last episode), and the play state is refreshed.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayerActivity activity;
    public final int kind;

    public VideoCompletionListener(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playNextEpisode();
        activity.updatePlayState();
    }
}

package lib;

import android.media.MediaPlayer;
import android.view.View;

import com.lanvefen.PlayerActivity;

/**
 * VideoView engine: once the stream is prepared, the spinner goes, playback starts at
 * startPositionMs (when positive) and the current ratio mode is applied with the video's own
 * ratio. Kind 1 is an episode switch, kind 0 an engine switch; both start the same way.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayerActivity activity;
    public final long startPositionMs;
    public final int kind;

    public VideoPreparedListener(PlayerActivity activity, long startPositionMs, int kind) {
        this.activity = activity;
        this.startPositionMs = startPositionMs;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        PlayerActivity a = activity;
        a.loadingIndicator.setVisibility(View.GONE);
        a.errorText.setVisibility(View.GONE);
        if (mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0) {
            a.setVideoAspectRatio((float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight());
        }
        if (startPositionMs > 0L) {
            a.videoView.seekTo((int) startPositionMs);
        }
        a.videoView.start();
        switch (a.getAspectRatioMode()) {
            case 2:
                a.applyAspectRatio(-1f);
                break;
            case 3:
                a.applyAspectRatio(1.7777778f);
                break;
            case 4:
                a.applyAspectRatio(1.3333334f);
                break;
            default:
                a.applyAspectRatio(null);
                break;
        }
        a.updatePlayState();
    }
}

package lib;

import com.lanvefen.PlayerActivity;

/** UI update posted to the main thread; kind 3 shows the play state on the play/pause button. */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final PlayerActivity activity;
    public final boolean playing;

    public UiRunnable(int kind, PlayerActivity activity, boolean playing) {
        this.kind = kind;
        this.activity = activity;
        this.playing = playing;
    }

    @Override
    public void run() {
        // While playing the button offers pause, otherwise play.
        activity.playPauseButton.setText(playing ? "\u275A\u275A" : "\u25B6");
    }
}

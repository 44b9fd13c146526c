package app.core;

import androidx.media3.common.Player;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

/**
 * Plays a channel on MainActivity's live player. Kind 0: the user picked it (run directly or after
 * the PIN). Kind 2: BlockStatus reports a changed account state, so the channel is played again
 * (playChannel shows the block message while restricted) unless it is already playing.
 */
public final class PlayChannelAction implements Runnable {
    public final MainActivity activity;
    public final LiveStream stream;
    public final int kind;

    public PlayChannelAction(MainActivity activity, LiveStream stream, int kind) {
        this.activity = activity;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity a = activity;
        if (kind != 2) {
            a.playChannel(stream);
            return;
        }
        if (a.isFinishing()) {
            return;
        }
        Player player = MainActivity.player;
        boolean playingThis = MainActivity.currentLiveStream == stream && player != null && player.isPlaying();
        if (BlockStatus.isRestricted(a) || !playingThis) {
            a.playChannel(stream);
        }
    }
}

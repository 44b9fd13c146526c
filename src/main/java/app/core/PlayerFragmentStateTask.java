package app.core;

import androidx.media3.common.Player;

/**
 * A player state change of a PlayerFragment, applied on the UI thread (kind 5): buffering shows
 * the spinner and arms the timeout, ready hides it and resets the retries, ended hides it.
 */
public final class PlayerFragmentStateTask implements Runnable {
    public final PlayerFragment fragment;
    public final int state;
    public final int kind;

    public PlayerFragmentStateTask(PlayerFragment fragment, int state, int kind) {
        this.fragment = fragment;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        if (state == Player.STATE_BUFFERING) {
            fragment.setLoading(true);
        } else if (state == Player.STATE_READY) {
            fragment.retryCount = 0;
            fragment.setLoading(false);
        } else {
            fragment.setLoading(false);
        }
    }
}

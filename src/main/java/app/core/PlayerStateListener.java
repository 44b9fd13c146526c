package app.core;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.lanvefen.mobile.R;

/**
 * Player events of the mobile TV tab: the spinner follows buffering, and a playback error arms a
 * short delayed switch (kept in switchRunnable) to the same channel again or an alternative.
 */
public final class PlayerStateListener implements Player.Listener {
    static final long SWITCH_DELAY_MS = 1500L;

    public final LiveTvFragment fragment;
    public final int kind;

    public PlayerStateListener(LiveTvFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        View loading = root.findViewById(R.id.player_loading);
        if (loading != null) {
            loading.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        }
        if (state == Player.STATE_READY) {
            View error = root.findViewById(R.id.tv_player_error);
            if (error != null) {
                error.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        HideOverlayTask pending = fragment.getSwitchRunnable();
        if (pending != null) {
            fragment.getMainHandler().removeCallbacks(pending);
        }
        HideOverlayTask task = new HideOverlayTask(fragment, 3);
        fragment.setSwitchRunnable(task);
        fragment.getMainHandler().postDelayed(task, SWITCH_DELAY_MS);
    }
}

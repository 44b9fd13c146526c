package lib;

import android.view.View;

import com.lanvefen.PlayerActivity;

/**
 * Delayed player jobs: kind 0 hides the controls after the idle timeout, kind 1 ends a key seek
 * 1.5 s after the last key release (the next key press starts again from the current position).
 */
public final class ControlsRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int kind;

    public ControlsRunnable(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.hideControls();
            return;
        }
        activity.setSeekingForwardKeyPressed(false);
        activity.seekPreviewCard.setVisibility(View.GONE);
    }
}

package app.core;

import android.graphics.Color;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.TvPlayerActivity;
import com.lanvefen.mobile.R;

/**
 * Timed tasks of the live TV screen, picked by kind: 0 hides the info bar, 1 hides the channel
 * overlay after the idle time, 2 resets the schedule notification after its slide-out, 4 fires
 * when a stream has buffered too long and 5 moves on after a playback error.
 */
public final class LoadingTask implements Runnable {
    public final int kind;
    public final TvPlayerActivity activity;

    public LoadingTask(int kind, TvPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        TvPlayerActivity a = activity;
        switch (kind) {
            case 0: {
                View overlay = a.loadingOverlay;
                if (overlay == null) {
                    return;
                }
                overlay.setVisibility(View.GONE);
                // Back to the loading look: opaque background, spinner shown, focusable again.
                overlay.setBackgroundColor(Color.BLACK);
                overlay.setFocusable(true);
                if (a.loadingSpinnerContainer != null) {
                    a.loadingSpinnerContainer.setVisibility(View.VISIBLE);
                }
                View focused = a.getCurrentFocus();
                if (focused != null && TvPlayerActivity.isControlButton(focused)) {
                    focused.clearFocus();
                }
                return;
            }
            case 1:
                a.hideOverlays();
                return;
            case 2: {
                View layout = a.scheduleNotificationLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                    layout.setTranslationY(0f);
                }
                return;
            }
            case 4: {
                // Still buffering after the timeout: show the measured speed on the loading bar.
                ExoPlayer player = a.player;
                if (player != null && player.getPlaybackState() == Player.STATE_BUFFERING && a.tvLoadingSpeed != null) {
                    a.tvLoadingSpeed.setVisibility(View.VISIBLE);
                    View bar = a.findViewById(R.id.loading_info_bar);
                    if (bar != null) {
                        bar.setVisibility(View.VISIBLE);
                    }
                }
                a.loadingTimeoutTask = null;
                return;
            }
            case 5:
                a.switchToAlternativeStream();
                return;
            default:
                return;
        }
    }
}

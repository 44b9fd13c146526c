/*
 * One listener class serves two kinds of seek bar, chosen by kind. Kind 0 drives a
 * PlayerController, where each bar's SeekTag names a track; user drags set the tag's value and
 * mute the track at progress 0. Any other kind drives a PlayerActivity whose playback position is
 * progress in thousandths of the duration. For the activity, dragging updates the time text and
 * preview, and releasing seeks, schedules hiding the controls and reposts the seek-end runnable.
 */
package app.core;

import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvefen.PlayerActivity;

import lib.ControlsRunnable;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 treats target as a PlayerController and any other value as a PlayerActivity; a mismatched
     * target throws ClassCastException on the first callback.
     */
    public final int kind;
    public final Object target;

    public SeekBarChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // Only user drags change state; programmatic progress changes are ignored in both
                // branches.
                if (fromUser) {
                    SeekTag tag = (SeekTag) seekBar.getTag();
                    // The tag's id keys the controller's tracks; a missing track is skipped, but
                    // the tag still records the value.
                    PlayerTrack playerTrack = (PlayerTrack) ((PlayerController) target).tracks.get(tag.id);
                    if (playerTrack != null) {
                        playerTrack.setMuted(progress == 0);
                    }
                    tag.setValue(progress);
                    break;
                }
                break;
            default:
                PlayerActivity playerActivity = (PlayerActivity) target;
                if (fromUser) {
                    int i2 = PlayerActivity.NO_VALUE;
                    // Progress 250 on a 120000 ms duration gives (250 / 1000) * 120000 = 30000 ms;
                    // dividing by 1000.0f avoids integer truncation to 0.
                    long playbackDuration = (long) ((progress / 1000.0f) * playerActivity.currentPlaybackDurationMs());
                    TextView textView = playerActivity.currentTimeText;
                    if (textView == null) {
                        StringUtils2.throwUninitialized("tvPlayerTimeCurrent");
                        throw null;
                    }
                    textView.setText(PlayerActivity.formatPlaybackTime(playbackDuration));
                    playerActivity.updateSeekPreview(playbackDuration);
                    break;
                }
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                PlayerController playerController = (PlayerController) target;
                // Removes a delayed message 2 left by an earlier release so it cannot fire during
                // this new drag.
                if (playerController.pendingSeekTag != null) {
                    playerController.handler.removeMessages(2);
                }
                playerController.pendingSeekTag = (SeekTag) seekBar.getTag();
                break;
            default:
                PlayerActivity playerActivity = (PlayerActivity) target;
                // Setting the flag and removing the hide-controls runnable keeps the controls from
                // auto-hiding mid-drag.
                playerActivity.setSeekingForwardKeyPressed(true);
                playerActivity.getHandler().removeCallbacks(playerActivity.getHideControlsRunnable());
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            // Message 2 fires 500 ms after release unless another touch starts first and removes
            // it.
            case 0:
                ((PlayerController) target).handler.sendEmptyMessageDelayed(2, 500L);
                break;
            default:
                final PlayerActivity playerActivity = (PlayerActivity) target;
                ControlsRunnable progressRunnable = playerActivity.getSeekEndRunnable();
                Handler handler = playerActivity.getHandler();
                playerActivity.setSeekingForwardKeyPressed(false);
                long playbackDuration = playerActivity.currentPlaybackDurationMs();
                ProgressBar seekBar2 = playerActivity.seekBar;
                if (seekBar2 == null) {
                    StringUtils2.throwUninitialized("playerSeekBar");
                    throw null;
                }
                // Uses the same thousandths conversion as onProgressChanged, reading progress from
                // the activity's seekBar field rather than the callback argument.
                playerActivity.seekToPreviewPosition((long) ((seekBar2.getProgress() / 1000.0f) * playbackDuration));
                playerActivity.scheduleControlsHide();
                // Removing before posting leaves a single pending seek-end runnable, so repeated
                // releases restart the 1500 ms delay instead of queueing several.
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 1500L);
                break;
        }
    }
}

/*
 * Turns each click on the full-screen player's controls into PlayerActivity calls, chosen by the
 * action code fixed when the listener is built. The listener keeps no state of its own, so one
 * instance serves each button. Actions 4 and 6 to 8 share setRatio, which stores a mode, applies
 * its ratio and refreshes the ratio buttons, in that order.
 */
package lib;

import android.view.View;

import com.lanvefen.PlayerActivity;

/**
 * Click handler of the full-screen player's buttons, chosen by action: 0 previous episode, 1 next
 * episode, 2 options overlay, 3 touch overlay (toggles the controls), 4 normal ratio, 5 next
 * episode (end-of-episode button), 6 full screen ratio, 7 16:9, 8 4:3, 9 engine 1 (ExoPlayer),
 * 10 engine 2 (VideoView), 11 back, 12 play/pause.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final int action;

    public PlayerClickListener(PlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        PlayerActivity a = activity;
        switch (action) {
            case 0:
                // The index is not clamped here: at the first episode (index 0) playEpisodeAt
                // receives -1, and at the last episode action 1 passes one past the end.
                a.playEpisodeAt(a.findCurrentEpisodeIndex() - 1);
                break;
            case 1:
                a.playEpisodeAt(a.findCurrentEpisodeIndex() + 1);
                break;
            case 2:
                a.hideControls();
                a.showOptionsOverlay();
                break;
            case 3:
                // This toggles on the current visibility, so one touch overlay both shows and
                // hides the controls.
                if (a.getControlsVisible()) {
                    a.hideControls();
                } else {
                    a.showControls();
                }
                break;
            case 4:
                setRatio(1, null);
                break;
            case 5:
                a.playNextEpisode();
                break;
            case 6:
                // Full screen passes -1 and the fixed modes pass width over height: 16/9 ≈
                // 1.7777778 and 4/3 ≈ 1.3333334, the same values VideoPreparedListener applies per
                // mode.
                setRatio(2, -1f);
                break;
            case 7:
                setRatio(3, 1.7777778f);
                break;
            case 8:
                setRatio(4, 1.3333334f);
                break;
            case 9:
                a.selectPlayerEngine(1);
                break;
            case 10:
                a.selectPlayerEngine(2);
                break;
            case 11:
                a.finish();
                break;
            case 12:
                a.togglePlayPause();
                // The hide is scheduled after the toggle rather than done at once, so the controls
                // stay on screen right after the press.
                a.scheduleControlsHide();
                break;
            default:
                break;
        }
    }

    /** Ratio modes: 1 normal (null), 2 full screen (-1), 3 16:9, 4 4:3. */
    private void setRatio(int mode, Float ratio) {
        // The mode is stored before the ratio is applied, and the buttons are refreshed last,
        // after both have changed.
        activity.setAspectRatioMode(mode);
        activity.applyAspectRatio(ratio);
        activity.updateRatioButtons();
    }
}

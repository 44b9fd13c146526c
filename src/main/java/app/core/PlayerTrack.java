package app.core;

import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * Volume row of one route in the cast controller: its mute button and volume slider. Muting
 * remembers the slider level so unmuting can return to it.
 */
public final class PlayerTrack {
    public final ImageButton muteButton;
    public final SeekBar volumeSlider;
    public boolean muted;
    public int volumeBeforeMute;

    public PlayerTrack(ImageButton muteButton, SeekBar volumeSlider) {
        this.muteButton = muteButton;
        this.volumeSlider = volumeSlider;
    }

    public void setMuted(boolean muted) {
        if (this.muted == muted) {
            return;
        }
        this.muted = muted;
        if (muted) {
            this.volumeBeforeMute = this.volumeSlider.getProgress();
        }
        this.muteButton.setActivated(muted);
    }
}

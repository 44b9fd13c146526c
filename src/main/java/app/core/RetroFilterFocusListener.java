package app.core;

import android.view.View;

/**
 * Retro tab filter buttons: the focused button grows a little and is drawn fully opaque, the others
 * go back to normal size and a dimmer look, so the D-pad position is visible next to the selected
 * filter.
 */
public final class RetroFilterFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(hasFocus || view.isSelected() ? 1.0f : 0.8f);
    }
}

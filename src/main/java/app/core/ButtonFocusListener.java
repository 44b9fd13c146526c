package app.core;

import android.view.View;

/**
 * Enlarges a room's action button while it has focus and lifts it by 4dp, so the D-pad position is
 * visible on a TV; the button returns to normal size when focus leaves.
 */
public final class ButtonFocusListener implements View.OnFocusChangeListener {
    public final float density;

    public ButtonFocusListener(float density) {
        this.density = density;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
        view.setElevation(hasFocus ? 4.0f * this.density : 0.0f);
    }
}

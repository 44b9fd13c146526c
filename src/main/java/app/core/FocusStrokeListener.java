package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Swaps a view's background between a focused drawable (with a stroke) and the normal one as focus
 * moves. Kind 0 is used for room cards, kind 1 for the screen's buttons.
 */
public final class FocusStrokeListener implements View.OnFocusChangeListener {
    public final Drawable focusedBackground;
    public final Drawable normalBackground;
    public final int kind;

    public FocusStrokeListener(Drawable focusedBackground, Drawable normalBackground, int kind) {
        this.focusedBackground = focusedBackground;
        this.normalBackground = normalBackground;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setBackground(hasFocus ? this.focusedBackground : this.normalBackground);
    }
}

package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Swaps a view's background with its focus: the focused drawable while it has focus, the normal
 * one otherwise. Style 2 (the key shown in rapid mapping) also grows the view a little when focused.
 */
public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final View view;
    public final Drawable focusedBackground;
    public final Drawable normalBackground;
    public final int style;

    public FocusBackgroundListener(View view, Drawable focusedBackground, Drawable normalBackground, int style) {
        this.view = view;
        this.focusedBackground = focusedBackground;
        this.normalBackground = normalBackground;
        this.style = style;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.view.setBackground(hasFocus ? this.focusedBackground : this.normalBackground);
        if (this.style == 2) {
            float scale = hasFocus ? 1.05f : 1.0f;
            this.view.setScaleX(scale);
            this.view.setScaleY(scale);
        }
    }
}

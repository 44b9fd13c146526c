/*
 * Sets a long-click listener on an icon button and derives its interactivity from both listeners.
 * The button is focusable and important for accessibility if it has either a click or a long-click
 * listener, and clickable and pressable only with a click listener. For example, a long-click
 * listener alone gives focusable and long-clickable but not clickable.
 */
package app.core;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Keeps an icon button's focus, click and accessibility state in line with its listeners.
 */
public abstract class IconViews {
    public static void setLongClickListener(CheckableImageButton button, View.OnLongClickListener listener) {
        button.setOnLongClickListener(listener);
        boolean hasClick = button.hasOnClickListeners();
        boolean hasLongClick = listener != null;
        boolean interactive = hasClick || hasLongClick;
        button.setFocusable(interactive);
        button.setClickable(hasClick);
        button.setPressable(hasClick);
        button.setLongClickable(hasLongClick);
        ViewCompat.setImportantForAccessibility(button, interactive ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}

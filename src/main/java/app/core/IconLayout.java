package app.core;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/**
 * End-icon area of a text field: the icon button and the long-click listener set on it.
 */
public class IconLayout {
    public final CheckableImageButton iconButton;
    public View.OnLongClickListener longClickListener;

    public IconLayout(CheckableImageButton iconButton) {
        this.iconButton = iconButton;
    }
}

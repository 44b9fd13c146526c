/*
 * An IconDelegate whose release step, for kind 0, removes long-click handling from the layout's
 * icon button. Other kinds do nothing on release.
 */
package app.core;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconCleaner extends IconDelegate {
    public final int kind;

    public EndIconCleaner(IconLayout iconLayout, int i) {
        super(iconLayout);
        this.kind = i;
    }

    @Override
    public void onRelease() {
        switch (this.kind) {
            case 0:
                IconLayout layout = this.layout;
                // The layout's stored listener is cleared along with the button's own listener and
                // the IconViews registration.
                layout.longClickListener = null;
                CheckableImageButton checkableImageButton = layout.iconButton;
                checkableImageButton.setOnLongClickListener(null);
                IconViews.setLongClickListener(checkableImageButton, null);
                return;
            default:
                return;
        }
    }
}

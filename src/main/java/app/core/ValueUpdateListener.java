/*
 * Animation update listener that applies each animated Float to a target picked by type. For type
 * 0 it writes the scrubber scale of a media3 DefaultTimeBar and repaints its seek bounds. For any
 * other type it sets the alpha of the target's endIconView. Both targets are read and written
 * through LibraryAccess.
 */
package app.core;

import android.animation.ValueAnimator;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Only 0 selects the time-bar case; every other value falls to the end-icon case.
     */
    public final int type;
    public final Object target;
    public ValueUpdateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                androidx.media3.ui.DefaultTimeBar view = (androidx.media3.ui.DefaultTimeBar) this.target;
                LibraryAccess.set(view, "scrubberScale", (Float) valueAnimator.getAnimatedValue());
                // Invalidating just the seek bounds repaints the scaled scrubber without marking
                // the whole view dirty.
                view.invalidate((android.graphics.Rect) LibraryAccess.get(view, "seekBounds"));
                break;
            default:
                Object currentViewHolder = this.target;
                Float alpha = (Float) valueAnimator.getAnimatedValue();
                ((android.view.View) LibraryAccess.get(currentViewHolder, "endIconView")).setAlpha(alpha);
                break;
        }
    }
}

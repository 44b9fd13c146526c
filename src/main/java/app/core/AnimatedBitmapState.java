/*
 * Holds the mutable state of one animated bitmap: timing, interpolator, listener, alpha and scale,
 * plus the drawable with its current and starting bounds.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;

public final class AnimatedBitmapState {
    public int flags;
    public Interpolator interpolator;
    public AnimationListener listener;
    public long startTime;
    public long duration;
    public float alpha = 1.0f;
    public float scale = 1.0f;
    public boolean finished;
    public boolean running;
    public final BitmapDrawable drawable;
    public final Rect bounds;
    public final Rect startBounds;

    /**
     * bounds is a separate copy of rect, so moving the current bounds leaves startBounds as the
     * original; the drawable starts at alpha (int)(1.0 × 255) = 255.
     */
    public AnimatedBitmapState(BitmapDrawable bitmapDrawable, Rect rect) {
        this.drawable = bitmapDrawable;
        this.startBounds = rect;
        this.bounds = new Rect(rect);
        if (bitmapDrawable != null) {
            bitmapDrawable.setAlpha((int) (this.alpha * 255.0f));
            bitmapDrawable.setBounds(this.bounds);
        }
    }
}

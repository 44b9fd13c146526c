package app.core;

import android.animation.ValueAnimator;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;
    public ValueUpdateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 drives an AnimatedView's progress. Every other value fades a FadingViewHolder's
        // view.
        switch (this.type) {
            case 0:
                AnimatedView view = (AnimatedView) this.target;
                // The animator must produce Float values. Any other value type fails this cast.
                view.progress = (Float) valueAnimator.getAnimatedValue();
                // Only dirtyBounds is redrawn, not the whole view.
                view.invalidate(view.dirtyBounds);
                break;
            default:
                BaseViewHolder currentViewHolder = (FadingViewHolder) this.target;
                Float alpha = (Float) valueAnimator.getAnimatedValue();
                currentViewHolder.view.setAlpha(alpha);
                break;
        }
    }
}

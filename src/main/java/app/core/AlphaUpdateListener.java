/*
 * Drives view properties from a ValueAnimator: on each frame the animated Float is either applied
 * as alpha to up to three views of an AlphaTarget or passed to the target's applyValue. The mode
 * fixed at construction picks the branch. Modes 1 and 2 call applyValue, while mode 0 and every
 * other value set alpha on firstView, secondView and thirdView, skipping any view that is null.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final AlphaTarget target;

    public AlphaUpdateListener(AlphaTarget target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        AlphaTarget target = this.target;
        // Mode 0 and the default branch do identical work, so any mode other than 1 or 2 fades the
        // views.
        switch (mode) {
            case 0:
                // The animator must produce Float values, as ValueAnimator.ofFloat does; any other
                // value type fails this cast with ClassCastException.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = target.firstView;
                if (view != null) {
                    view.setAlpha(floatValue);
                }
                View view2 = target.secondView;
                if (view2 != null) {
                    view2.setAlpha(floatValue);
                }
                View view3 = target.thirdView;
                if (view3 != null) {
                    view3.setAlpha(floatValue);
                    return;
                }
                return;
            case 1:
                target.applyValue(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                target.applyValue(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view4 = target.firstView;
                if (view4 != null) {
                    view4.setAlpha(floatValue2);
                }
                View view5 = target.secondView;
                if (view5 != null) {
                    view5.setAlpha(floatValue2);
                }
                View view6 = target.thirdView;
                if (view6 != null) {
                    view6.setAlpha(floatValue2);
                    return;
                }
                return;
        }
    }
}

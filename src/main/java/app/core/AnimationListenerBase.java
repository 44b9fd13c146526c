package app.core;

/**
 * Animation callbacks without the view argument; subclasses override the phases they need.
 */
public abstract class AnimationListenerBase {
    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    public void onAnimationCancel() {
    }
}

package app.core;

/** Told when an AnimatedBitmapState's animation has finished. */
public interface AnimationListener {
    void onAnimationEnd();
}

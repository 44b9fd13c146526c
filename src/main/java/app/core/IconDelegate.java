package app.core;

/**
 * Behaviour attached to an IconLayout's end icon; onRelease undoes what the delegate set up.
 */
public abstract class IconDelegate {
    public final IconLayout layout;

    public IconDelegate(IconLayout layout) {
        this.layout = layout;
    }

    public abstract void onRelease();
}

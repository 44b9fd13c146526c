package app.core;

/** Something that can redraw its content; animate tells whether the change may be animated. */
public interface RefreshTarget {
    void refresh(boolean animate);
}

package app.core;

/** Something attached to a ControllerHelper through its HelperState, and released by dispose(). */
public abstract class OwnerHolder {
    public HelperState helper;

    public abstract void dispose();
}

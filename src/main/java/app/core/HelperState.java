package app.core;

/** The context a ControllerHelper is created for, and the helper once created (lazily). */
public final class HelperState {
    public Object cachedHelper;
    public Object context;
}

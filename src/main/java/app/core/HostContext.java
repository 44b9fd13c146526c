package app.core;

/** The context an ObjectSource builds in; it keeps the hooks of the instances built in it. */
public interface HostContext {
    void register(ScopedInstanceHook hook);
}

package app.core;

/** Registered with a HostContext for one ScopedInstance; mode 0 or 1 tells the builder's kind apart. */
public final class ScopedInstanceHook {
    public final ScopedInstance instance;
    public final int mode;

    public ScopedInstanceHook(ScopedInstance instance, int mode) {
        this.instance = instance;
        this.mode = mode;
    }
}

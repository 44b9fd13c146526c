package app.core;

/** An instance built by an ObjectSource, bound to the context it was built in. */
public final class ScopedInstance {
    public final HostContext context;

    public ScopedInstance(HostContext context) {
        this.context = context;
    }
}

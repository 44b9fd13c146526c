package app.core;

/**
 * Base of the background tasks: the owner the task reports to (may be null) and its kind.
 */
public abstract class TaskBase {
    public final Object owner;
    public final int kind;

    protected TaskBase(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}

package app.core;

/**
 * An operation parked in a LinkedNode's next pointer while it is in progress; any thread that
 * meets it completes it before going on.
 */
public abstract class PendingOp {
    /** Completes the operation on behalf of affected and returns its outcome. */
    public abstract Object perform(Object affected);
}

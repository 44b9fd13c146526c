package app.core;

/**
 * An action kept until it can run. run() runs it and clears it, so it runs at most once; if it
 * throws it stays set and runs again on the next call.
 */
public final class PendingAction {
    public Runnable action;

    public PendingAction(Runnable action) {
        this.action = action;
    }

    public void run() {
        Runnable pending = action;
        if (pending != null) {
            pending.run();
            action = null;
        }
    }
}

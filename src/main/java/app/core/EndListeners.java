package app.core;

import java.util.ArrayList;

/**
 * Actions waiting for the current spring animations to end; dispatch runs them once, in the order
 * they were added.
 */
public final class EndListeners {
    private static final ArrayList<Runnable> PENDING = new ArrayList<>();

    private EndListeners() {
    }

    public static synchronized void add(Runnable action) {
        PENDING.add(action);
    }

    public static void dispatch() {
        ArrayList<Runnable> actions;
        synchronized (EndListeners.class) {
            actions = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }
}

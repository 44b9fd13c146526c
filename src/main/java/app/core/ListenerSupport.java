package app.core;

/**
 * Stands for the call into an unhandled-key listener (ViewCompat.OnUnhandledKeyEventListenerCompat)
 * that the shrinker replaced: the app registers no such listener, so reaching a registered entry is
 * a broken invariant.
 */
public final class ListenerSupport {
    private ListenerSupport() {
    }

    public static void dispatch() {
        throw new IllegalStateException("no unhandled key listener is implemented in this app");
    }
}

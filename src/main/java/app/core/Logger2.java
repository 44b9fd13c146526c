package app.core;

import android.util.Log;

/**
 * Failure helpers of the bundled library pieces. error, warn, fail and report throw (the
 * callers' return after them is never reached); log only writes a warning.
 */
public final class Logger2 {
    private static final String TAG = "app.core";

    private Logger2() {
    }

    /** A state the object must not be in (not the owner, already attached, module missing). */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /** An operation the object no longer supports in its current state. */
    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    /** An argument that cannot be accepted. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A value outside the known set. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Writes message as a warning and returns. */
    public static void log(String message) {
        Log.w(TAG, message);
    }
}

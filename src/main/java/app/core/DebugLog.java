package app.core;

import android.util.Log;

import java.io.IOException;

/**
 * Logging and failure helpers shared by the bundled library pieces. The failure forms throw; the
 * callers' return after them is never reached.
 */
public final class DebugLog {
    private static final String TAG = "app.core";

    private DebugLog() {
    }

    /** Notes that a lookup found nothing; the caller goes on with its fallback. */
    public static void log() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "no match", new Throwable());
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /** A closed or broken stream. */
    public static void fail(String message) throws IOException {
        throw new IOException(message);
    }

    /** Arguments that cannot be handled together. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A type gson cannot build, such as an EnumSet whose element type is not an enum class. */
    public static void report(String message, Object type) {
        throw new com.google.gson.JsonIOException(message + type);
    }

    /** A state the caller must not get into, such as changing a list while it is dispatched. */
    public static void error(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    /** Whether messages at this android.util.Log level are on for the shared tag. */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}

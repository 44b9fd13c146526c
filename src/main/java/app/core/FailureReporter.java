package app.core;

import android.util.Log;

/**
 * Reports a failure the caller recovers from: it is written to the log with its cause.
 */
public final class FailureReporter {
    private static final String TAG = "app.core";

    private FailureReporter() {
    }

    public static void report(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}

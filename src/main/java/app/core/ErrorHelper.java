/*
 * Static throw sites: each method always throws a new unchecked exception, an
 * IllegalArgumentException or a RuntimeException wrapping the given cause, so no call returns
 * normally.
 */
package app.core;

/**
 * Shared throw sites: each method throws and never returns normally.
 */
public abstract class ErrorHelper {
    public static void failArgument() {
        throw new IllegalArgumentException();
    }

    public static void raise(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void raise(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void raiseWithCause(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}

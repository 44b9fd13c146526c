package app.core;

/**
 * Throw helpers of the bundled library pieces.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** A requested capacity smaller than the current size: throws IllegalArgumentException. */
    public static void reportError() {
        throw new IllegalArgumentException();
    }

    /** Rethrows the cause of a reflective call unchanged when unchecked, wrapped otherwise. */
    public static void propagate(Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new RuntimeException(cause);
    }
}

package app.core;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null-safe comparisons and the failure helpers that the compiled Kotlin and library code calls.
 */
public final class Checks {
    private Checks() {
    }

    /** Equality that accepts null on either side. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Thrown when a lateinit property (or view field) is read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

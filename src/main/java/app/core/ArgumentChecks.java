package app.core;

/** Failure of an argument check whose message the caller does not need. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void fail() {
        throw new IllegalArgumentException();
    }
}

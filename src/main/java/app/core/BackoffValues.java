package app.core;

/**
 * Retry timing of one priority in a SchedulerConfig: the base delay the backoff grows from and
 * the cap it never exceeds, both in milliseconds.
 */
public final class BackoffValues {
    public final long baseDelay;
    public final long maxDelay;

    public BackoffValues(long baseDelay, long maxDelay) {
        this.baseDelay = baseDelay;
        this.maxDelay = maxDelay;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof BackoffValues && ((BackoffValues) other).baseDelay == this.baseDelay && ((BackoffValues) other).maxDelay == this.maxDelay);
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(this.baseDelay) * 1000003) ^ Long.hashCode(this.maxDelay);
    }

    @Override
    public String toString() {
        return "BackoffValues{baseDelay=" + this.baseDelay + ", maxDelay=" + this.maxDelay + "}";
    }
}

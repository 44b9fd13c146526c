/*
 * Value object pairing a clock with per-priority backoff settings and computing retry delays from
 * them, with equals, hashCode and toString over both fields.
 */
package app.core;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap map) {
        this.clock = clock;
        this.values = map;
    }

    /**
     * Grows the base delay by 3^(attempt − 1) times a factor of at least 1, never returns less
     * than the time left until j, and caps it at maxDelay; base 1000, attempt 2 gives 1000 × 3 ×
     * ln 10000 / ln 1000, about 4000. A priority missing from the map throws a
     * NullPointerException.
     */
    public final long computeBackoff(Priority priority, long j, int i) {
        long now = j - this.clock.now();
        BackoffValues backoffValues = (BackoffValues) this.values.get(priority);
        long min = backoffValues.baseDelay;
        long j2 = min > 1 ? min : 2L;
        int i2 = i - 1;
        return Math.min(Math.max((long) (min * Math.pow(3.0d, i2) * Math.max(1.0d, Math.log(10000.0d) / Math.log(j2 * ((long) i2)))), now), backoffValues.maxDelay);
    }

    @Override
    public final boolean equals(Object object) {
        return object == this || ((object instanceof SchedulerConfig) && this.clock.equals(((SchedulerConfig) object).clock) && this.values.equals(((SchedulerConfig) object).values));
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode() ^ ((this.clock.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SchedulerConfig{clock=");
        sb.append(this.clock);
        sb.append(", values=");
        sb.append(this.values);
        sb.append("}");
        return sb.toString();
    }
}

/*
 * Stores the parameters of a scroll animation and computes an initial target from them when
 * constructed; the bounds, velocity and current value stay mutable.
 */
package app.core;

public final class ScrollAnimator {
    public final long endValue;
    public long lowerBound;
    public final long startTime;
    public final long startValue;
    public long target;
    public long upperBound;
    public long velocity;
    public long currentValue = 0;

    public ScrollAnimator(long startTime, long startValue, long lowerBound, long upperBound, long velocity, long endValue) {
        this.startTime = startTime;
        this.startValue = startValue;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.velocity = velocity;
        this.endValue = endValue;
        // The arguments line up by position with interpolate's parameters. startValue is the
        // value, 0 is the low value, lowerBound is the high value, upperBound and velocity are the
        // position range, and endValue is the adjustment.
        this.target = interpolate(startValue, 0L, lowerBound, upperBound, velocity, endValue);
    }

    // Linear estimate between the two positions, pulled back by a twentieth and clamped.
    public static long interpolate(long value, long lowValue, long highValue, long lowPosition, long highPosition, long adjustment) {
        // Both ranges need a gap of at least two; otherwise lowPosition is returned unchanged.
        if (lowPosition + 1L < highPosition && lowValue + 1L < highValue) {
            // For example, value 50 with values 0 to 100 and positions 0 to 1000 gives offset 500.
            // With adjustment 0 the result is 500 + 0 - 0 - 25 = 475.
            long offset = (long) ((value - lowValue) * ((float) (highPosition - lowPosition) / (highValue - lowValue)));
            // The upper clamp is highPosition - 1, so the result stays strictly below
            // highPosition.
            return androidx.core.math.MathUtils.clamp(offset + lowPosition - adjustment - offset / 20L, lowPosition, highPosition - 1L);
        }
        return lowPosition;
    }
}

/*
 * Clamps ints and longs into a closed range, and builds integer spans with a given step or an
 * exclusive end.
 */
package app.core;

public abstract class RangeUtils {
    public static int coerceIn(int value, int min, int max) {
        if (min <= max) {
            // For example, coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0; when min
            // equals max, that value is always returned.
            return value < min ? min : value > max ? max : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
    }

    public static long coerceIn(long value, long min, long max) {
        if (min <= max) {
            return value < min ? min : value > max ? max : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
    }

    public static SteppedRange step(IntSpan range, int step) {
        // Throws NullPointerException on a null range before the step is checked.
        range.getClass();
        boolean positive = step > 0;
        Integer boxedStep = Integer.valueOf(step);
        if (positive) {
            // The new step keeps the direction of range: a descending span with step -1 and a
            // requested step of 3 gets step -3.
            return new SteppedRange(range.first, range.last, range.step > 0 ? step : -step);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
    }

    public static IntSpan until(int start, int end) {
        // end - 1 would overflow for Integer.MIN_VALUE, so that end gives the empty span;
        // otherwise until(2, 5) covers 2, 3 and 4.
        if (end <= Integer.MIN_VALUE) {
            return IntSpan.EMPTY;
        }
        return new IntSpan(start, end - 1, 1);
    }
}

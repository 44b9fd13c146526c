package app.core;

/**
 * Closed int range from first to last, walked with the given step (1 for an ascending range).
 */
public class IntSpan {
    /** The empty range: first is greater than last. */
    public static final IntSpan EMPTY = new IntSpan(1, 0, 1);

    public final int first;
    public final int last;
    public final int step;

    public IntSpan(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    public boolean contains(int value) {
        return step > 0 ? value >= first && value <= last : value <= first && value >= last;
    }
}

/*
 * Iterates a stepped int range from first towards last. A positive step counts up and any other
 * step counts down. For example, (1, 7, 3) yields 1, 4, 7 and (10, 1, -4) yields 10, 6, 2.
 */
package app.core;

import java.util.NoSuchElementException;

/**
 * An int range with an explicit step, as returned by RangeUtils.step. It can be iterated.
 */
public final class SteppedRange extends IntSpan implements Iterable<Integer> {

    public SteppedRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public java.util.Iterator<Integer> iterator() {
        return new java.util.Iterator<Integer>() {
            // This is a long, so adding step after Integer.MAX_VALUE gives 2147483648 and ends the
            // loop instead of wrapping.
            private long next = first;

            @Override
            public boolean hasNext() {
                return step > 0 ? next <= last : next >= last;
            }

            @Override
            public Integer next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // When hasNext holds, next lies between first and last, so the cast keeps its
                // value.
                int value = (int) next;
                next += step;
                return value;
            }
        };
    }
}

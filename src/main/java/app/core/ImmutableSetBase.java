package app.core;

import java.util.AbstractSet;
import java.util.Collection;

/**
 * Base of the read-only sets: every mutator throws UnsupportedOperationException.
 */
public abstract class ImmutableSetBase extends AbstractSet {
    /**
     * Size hint given by the subclass.
     */
    public final int expectedSize;

    public ImmutableSetBase(int expectedSize) {
        this.expectedSize = expectedSize;
    }

    /**
     * Copies the elements into dst from index 0 and returns how many were written.
     */
    public abstract int copyIntoArray(Object[] dst);

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}

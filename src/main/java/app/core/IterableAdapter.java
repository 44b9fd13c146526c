package app.core;

import java.util.Iterator;

/**
 * Iterable over an iterator that already exists; kind tells the call sites apart. The iterator
 * can be walked only once.
 */
public final class IterableAdapter implements Iterable {
    public final Iterator iterator;
    public final int kind;

    public IterableAdapter(Iterator iterator, int kind) {
        this.iterator = iterator;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return this.iterator;
    }
}

package app.core;

import java.util.Iterator;

/**
 * Iterator that yields mapValue of each element of the wrapped iterator; remove() removes from
 * the wrapped iterator.
 */
public abstract class MappingIterator implements Iterator {
    public final Iterator source;

    public MappingIterator(Iterator source) {
        this.source = source;
    }

    public abstract Object mapValue(Object obj);

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        return mapValue(this.source.next());
    }

    @Override
    public final void remove() {
        this.source.remove();
    }
}

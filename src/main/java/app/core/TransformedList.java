/*
 * A sequential-list view that pairs another list with a Guava Function. Each list iterator is a
 * MappedListIterator built on the backing list's iterator at the same starting index. Size,
 * emptiness and range removal go straight to the backing list, so clearing a range here clears it
 * there too.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformedList extends AbstractSequentialList implements Serializable {
    public final List backing;
    public final com.google.common.base.Function mapper;

    public TransformedList(List list, com.google.common.base.Function mapper) {
        this.backing = list;
        this.mapper = mapper;
    }

    @Override
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public ListIterator listIterator(int i) {
        return new MappedListIterator(this, this.backing.listIterator(i), 1);
    }

    @Override
    public void removeRange(int i, int i2) {
        this.backing.subList(i, i2).clear();
    }

    @Override
    public int size() {
        return this.backing.size();
    }
}

/*
 * Walks an ArrayMap by position and returns keys or values depending on slot. The size is taken at
 * construction and changes only through this iterator's own remove, so the end check stays in step
 * with its removals.
 */
package app.core;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Index-based iterator over an ArrayMap: slot 0 walks the keys, slot 1 the values. remove() takes
 * out the entry last returned.
 */
public final class ElementIterator implements Iterator {
    private final ArrayMap map;
    private final int slot;
    private int size;
    private int index;
    private boolean canRemove;

    public ElementIterator(ArrayMap map, int slot) {
        this.map = map;
        this.slot = slot;
        this.size = map.size();
    }

    @Override
    public boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = this.slot == 0 ? this.map.keyAt(this.index) : this.map.valueAt(this.index);
        this.index++;
        this.canRemove = true;
        return element;
    }

    @Override
    public void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        // Stepping index back makes the entry that shifts into the removed slot come next. For
        // example, with size 3 after one next(), index becomes 0 and size 2, and the old second
        // entry is returned next.
        this.index--;
        this.size--;
        this.canRemove = false;
        this.map.removeAt(this.index);
    }
}

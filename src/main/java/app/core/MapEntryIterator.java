/*
 * Walks a SimpleArrayMap by position and hands itself out as the current Map.Entry, so no entry
 * object is allocated per element. next advances index and marks the entry valid, remove deletes
 * the current slot and steps both index and last back one, and the entry methods read the map at
 * the current index. Entry methods called while not valid log a warning and return null, 0 or
 * false.
 */
package app.core;

import androidx.collection.SimpleArrayMap;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator<Map.Entry<Object, Object>>, Map.Entry<Object, Object> {
    public final SimpleArrayMap map;
    /**
     * True only between a next and the following remove; remove without it throws, so two removes
     * in a row fail.
     */
    public boolean valid;
    /**
     * Index of the final element, taken from the size at construction and kept in step by remove.
     */
    public int last;
    public int index;

    public MapEntryIterator(SimpleArrayMap map) {
        this.map = map;
        this.last = map.size() - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this.valid) {
            if (o instanceof Map.Entry) {
                final Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                return StringUtils2.equal(e.getKey(), map.keyAt(index)) && StringUtils2.equal(e.getValue(), map.valueAt(index));
            }
        }
        else Logger2.warn("This container does not support retaining Map.Entry objects");

        return false;
    }

    @Override
    public final Object getKey() {
        if (this.valid) {
            return map.keyAt(index);
        }
        Logger2.warn("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final Object getValue() {
        if (this.valid) {
            return map.valueAt(index);
        }
        Logger2.warn("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final boolean hasNext() {
        return index < last;
    }

    @Override
    public final int hashCode() {
        if (this.valid) {
            final Object ob = map.keyAt(index);
            final Object ov = map.valueAt(index);
            // Key hash XOR value hash with null counted as 0, the usual Map.Entry hash.
            return (ob == null ? 0 : ob.hashCode()) ^ (ov == null ? 0 : ov.hashCode());
        }
        Logger2.warn("This container does not support retaining Map.Entry objects");
        return 0;
    }

    @Override
    public final Map.Entry<Object, Object> next() {
        if (hasNext()) {
            ++index;
            this.valid = true;
            return this;
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.valid) {
            map.removeAt(index);
            // Removal shifts later elements down, so stepping back lets next land on the element
            // that moved in; with size 3, removing at index 0 leaves index -1 and last 1, and next
            // returns the former second element at index 0.
            --index;
            --last;
            this.valid = false;
        }
        else ThrowHelper.throwIllegalState();
    }

    @Override
    public final Object setValue(Object object) {
        if (this.valid) {
            return map.setValueAt(index, object);
        }
        Logger2.warn("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}

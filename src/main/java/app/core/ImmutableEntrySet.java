/*
 * Set backed by an ImmutableMap for membership tests and by a list of values for iteration and
 * array copying. It reports a size of one.
 */
package app.core;

import java.util.Iterator;
import java.util.Objects;

import com.google.common.collect.ImmutableMap;

public final class ImmutableEntrySet extends ImmutableSetBase {
    public final transient ImmutableMap map;
    public final transient ImmutableListBase values;

    public ImmutableEntrySet(ImmutableMap map, ImmutableListBase values) {
        super(1);
        this.map = map;
        this.values = values;
    }

    @Override
    public final boolean contains(Object obj) {
        // An object counts as present when the map holds a non-null value under it as a key.
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.values.copyIntoArray(objArr);
    }

    @Override
    public final Iterator iterator() {
        return this.values.listIterator(0);
    }

    @Override
    public final int size() {
        // The size is fixed at one. A null map fails here with NullPointerException.
        Objects.requireNonNull(this.map);
        return 1;
    }
}

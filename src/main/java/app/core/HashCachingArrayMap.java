/*
 * An ArrayMap that memoizes its hashCode. The hash is computed once by the superclass and stored
 * in hashCache, and each overridden mutator resets the cache to 0 before changing the map, so the
 * next hashCode call recomputes it.
 */
package app.core;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCachingArrayMap extends ArrayMap {
    public int hashCache;

    public HashCachingArrayMap(int capacity) {
        super(capacity);
    }

    @Override
    public final void clear() {
        this.hashCache = 0;
        super.clear();
    }

    @Override
    public final void putAll(SimpleArrayMap map) {
        this.hashCache = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        this.hashCache = 0;
        return super.removeAt(index);
    }

    // Cached until the next mutation; 0 means not yet computed
    @Override
    public final int hashCode() {
        // A map whose real hash is 0, such as an empty map, is recomputed on every call, because 0
        // also serves as the not-computed marker.
        if (this.hashCache == 0) {
            this.hashCache = super.hashCode();
        }
        return this.hashCache;
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        this.hashCache = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.hashCache = 0;
        return super.put(key, value);
    }
}

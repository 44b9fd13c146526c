package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Multimap kept as a map from each key to the collection of its values. totalSize counts the
 * values over all keys; the views (MultiMapAsMap, KeySetView, KeyedListView) keep it up to date.
 */
public abstract class MultimapBase {
    public final Map map;
    public int totalSize;
    public transient Set keySetCache;

    public MultimapBase(Map map) {
        this.map = map;
    }

    /**
     * A new, empty collection for one key's values.
     */
    public abstract Collection createCollection();

    public final int size() {
        return this.totalSize;
    }

    /**
     * Removes every key and value.
     */
    public final void clearAll() {
        Iterator it = this.map.values().iterator();
        while (it.hasNext()) {
            ((Collection) it.next()).clear();
        }
        this.map.clear();
        this.totalSize = 0;
    }

    /**
     * Removes all values of key and returns how many there were.
     */
    public final int removeValuesForKey(Object key) {
        Collection collection = (Collection) this.map.remove(key);
        if (collection == null) {
            return 0;
        }
        int count = collection.size();
        collection.clear();
        this.totalSize -= count;
        return count;
    }
}

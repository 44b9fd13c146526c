/*
 * Keeps a map from each key to an ArrayList, with the running count of values in totalSize. put
 * creates the list on first use, and get wraps the stored list, or a fresh empty one, in a
 * KeyedListView. asMap builds its map view once and reuses it.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Multimap whose values for one key form a list, in insertion order, duplicates allowed.
 */
public class GroupedListMap extends MultimapBase {
    public final int expectedValuesPerKey;
    public transient MultiMapAsMap asMapCache;

    public GroupedListMap(Map map, int expectedValuesPerKey) {
        super(map);
        this.expectedValuesPerKey = expectedValuesPerKey;
    }

    @Override
    public Collection createCollection() {
        // expectedValuesPerKey is only the initial ArrayList capacity; lists still grow past it.
        return new ArrayList(this.expectedValuesPerKey);
    }

    public final boolean put(Object key, Object value) {
        Collection collection = (Collection) this.map.get(key);
        if (collection == null) {
            collection = createCollection();
            this.map.put(key, collection);
        }
        if (collection.add(value)) {
            // ArrayList.add always returns true, so each put adds exactly one to totalSize.
            this.totalSize++;
            return true;
        }
        return false;
    }

    public final List get(Object key) {
        List list = (List) this.map.get(key);
        if (list == null) {
            list = (List) createCollection();
        }
        return new KeyedListView(this, key, list, null);
    }

    public final Map asMap() {
        MultiMapAsMap result = this.asMapCache;
        if (result == null) {
            result = new MultiMapAsMap(this, this.map);
            this.asMapCache = result;
        }
        return result;
    }
}

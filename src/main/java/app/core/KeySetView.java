/*
 * Size and membership are read straight from the map, so the view always matches it; removal goes
 * through the owner or KeySetIterator, so totalSize drops with the values.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Key set of a multimap's map; removing a key removes all its values.
 */
public class KeySetView extends AbstractSet {
    public final MultimapBase owner;
    public final Map map;

    public KeySetView(MultimapBase owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new KeySetIterator(this.owner, this.map);
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public boolean remove(Object obj) {
        // An absent key returns false without touching the owner, so totalSize changes only when a
        // key is really present.
        if (!this.map.containsKey(obj)) {
            return false;
        }
        this.owner.removeValuesForKey(obj);
        return true;
    }

    @Override
    public void clear() {
        Iterator it = iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}

/*
 * Walks the map's entry set, not its key set, so each step keeps the whole entry and remove() can
 * reach that key's value collection and lower the owner's totalSize by its size.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the keys of a multimap's map; remove() drops the key with all its values.
 */
public final class KeySetIterator implements Iterator {
    public final MultimapBase owner;
    public final Iterator entries;
    public Map.Entry current;

    public KeySetIterator(MultimapBase owner, Map map) {
        this.owner = owner;
        this.entries = map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return this.entries.hasNext();
    }

    @Override
    public Object next() {
        this.current = (Map.Entry) this.entries.next();
        return this.current.getKey();
    }

    @Override
    public void remove() {
        if (this.current == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        // A key holding 3 values lowers totalSize by 3; current is then set to null, so a second
        // remove() in a row throws.
        Collection values = (Collection) this.current.getValue();
        this.entries.remove();
        this.owner.totalSize -= values.size();
        values.clear();
        this.current = null;
    }
}

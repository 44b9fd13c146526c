/*
 * Presents the multimap's backing map entries as a set. size and contains read backingMap
 * directly, and iteration goes through EntryIterator, whose remove keeps the owner's total in
 * step.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry set of a MultiMapAsMap.
 */
public final class EntrySetView extends AbstractSet {
    public final MultiMapAsMap asMap;

    public EntrySetView(MultiMapAsMap asMap) {
        this.asMap = asMap;
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this.asMap);
    }

    @Override
    public int size() {
        return this.asMap.backingMap.size();
    }

    @Override
    public boolean contains(Object obj) {
        return this.asMap.backingMap.entrySet().contains(obj);
    }

    @Override
    public boolean remove(Object obj) {
        // The exact entry must be present first; removal then goes through the owner's
        // removeValuesForKey using only the entry's key.
        if (!contains(obj)) {
            return false;
        }
        this.asMap.owner.removeValuesForKey(((Map.Entry) obj).getKey());
        return true;
    }
}

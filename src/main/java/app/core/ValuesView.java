/*
 * Serves the values of a MultiMapAsMap as a collection by walking the map's entries through an
 * EntryIterator and handing out each entry's value, with removal passed on to that same entry
 * iterator.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

/**
 * Values of a MultiMapAsMap: one live list view per key.
 */
public final class ValuesView extends AbstractCollection {
    public final MultiMapAsMap asMap;

    public ValuesView(MultiMapAsMap asMap) {
        this.asMap = asMap;
    }

    @Override
    public Iterator iterator() {
        EntryIterator entries = new EntryIterator(this.asMap);
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                return ((Map.Entry) entries.next()).getValue();
            }

            @Override
            public void remove() {
                entries.remove();
            }
        };
    }

    @Override
    public int size() {
        // The size comes from the map itself rather than from counting what the iterator yields.
        return this.asMap.size();
    }
}

package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates a MultiMapAsMap's entries, each value wrapped as a live list view. remove() drops the
 * key with all its values and updates the owner's totalSize.
 */
public final class EntryIterator implements Iterator {
    public final MultiMapAsMap asMap;
    public final Iterator delegate;
    public Collection current;

    public EntryIterator(MultiMapAsMap asMap) {
        this.asMap = asMap;
        this.delegate = asMap.backingMap.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) this.delegate.next();
        this.current = (Collection) entry.getValue();
        return this.asMap.wrapEntry(entry);
    }

    @Override
    public void remove() {
        if (this.current == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        this.delegate.remove();
        this.asMap.owner.totalSize -= this.current.size();
        this.current.clear();
        this.current = null;
    }
}

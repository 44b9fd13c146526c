package app.core;

import java.util.AbstractList;
import java.util.List;

/**
 * Live list of one key's values in a GroupedListMap. Adding the first value puts the key back
 * into the map; removing the last one takes it out. totalSize follows every change.
 */
public class KeyedListView extends AbstractList {
    public final GroupedListMap owner;
    public final Object key;
    public List delegate;
    public final KeyedListView ancestor;

    public KeyedListView(GroupedListMap owner, Object key, List delegate, KeyedListView ancestor) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    /**
     * Picks up the list the map holds now, in case the key was removed and added again.
     */
    public final void refreshIfEmpty() {
        if (this.ancestor != null) {
            this.ancestor.refreshIfEmpty();
            return;
        }
        if (this.delegate.isEmpty()) {
            List current = (List) this.owner.map.get(this.key);
            if (current != null) {
                this.delegate = current;
            }
        }
    }

    public final void addToMap() {
        if (this.ancestor != null) {
            this.ancestor.addToMap();
        } else {
            this.owner.map.put(this.key, this.delegate);
        }
    }

    public final void removeIfEmpty() {
        if (this.ancestor != null) {
            this.ancestor.removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            this.owner.map.remove(this.key);
        }
    }

    @Override
    public Object get(int index) {
        refreshIfEmpty();
        return this.delegate.get(index);
    }

    @Override
    public int size() {
        refreshIfEmpty();
        return this.delegate.size();
    }

    @Override
    public Object set(int index, Object element) {
        refreshIfEmpty();
        return this.delegate.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        refreshIfEmpty();
        boolean wasEmpty = this.delegate.isEmpty();
        this.delegate.add(index, element);
        this.owner.totalSize++;
        if (wasEmpty) {
            addToMap();
        }
    }

    @Override
    public Object remove(int index) {
        refreshIfEmpty();
        Object removed = this.delegate.remove(index);
        this.owner.totalSize--;
        removeIfEmpty();
        return removed;
    }
}

/*
 * Provides a navigable key set over a multimap's navigable map. Lookups delegate to the map's
 * key-navigation methods. Every range or descending view wraps the matching sub-map in a new view
 * that shares the same owner, so a change made through any view reaches the same backing map.
 */
package app.core;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySetView extends SortedKeySetView implements NavigableSet {
    public final MultimapBase owner;

    public NavigableKeySetView(MultimapBase multimap, NavigableMap navigableMap) {
        super(multimap, navigableMap);
        this.owner = multimap;
    }

    @Override
    public final Object ceiling(Object obj) {
        return sortedMap().ceilingKey(obj);
    }

    @Override
    public final Iterator descendingIterator() {
        return ((KeySetView) descendingSet()).iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        return new NavigableKeySetView(this.owner, sortedMap().descendingMap());
    }

    @Override
    public final Object floor(Object obj) {
        return sortedMap().floorKey(obj);
    }

    @Override
    public final NavigableMap sortedMap() {
        // This cast holds because the constructor accepts only a NavigableMap.
        return (NavigableMap) ((SortedMap) this.map);
    }

    @Override
    public final NavigableSet headSet(Object obj, boolean z) {
        return new NavigableKeySetView(this.owner, sortedMap().headMap(obj, z));
    }

    @Override
    public final Object higher(Object obj) {
        return sortedMap().higherKey(obj);
    }

    @Override
    public final Object lower(Object obj) {
        return sortedMap().lowerKey(obj);
    }

    @Override
    public final Object pollFirst() {
        // The key is removed through the iterator, so the removal reaches the backing map. An
        // empty set returns null.
        KeySetIterator keys = (KeySetIterator) iterator();
        if (keys.hasNext()) {
            Object obj = keys.next();
            keys.remove();
            return obj;
        }
        return null;
    }

    @Override
    public final Object pollLast() {
        // Works like pollFirst, but starts from the descending view, so the largest key is taken.
        Iterator keys = descendingIterator();
        if (keys.hasNext()) {
            Object obj = keys.next();
            keys.remove();
            return obj;
        }
        return null;
    }

    @Override
    public final NavigableSet subSet(Object obj, boolean z, Object obj2, boolean z2) {
        return new NavigableKeySetView(this.owner, sortedMap().subMap(obj, z, obj2, z2));
    }

    @Override
    public final NavigableSet tailSet(Object obj, boolean z) {
        return new NavigableKeySetView(this.owner, sortedMap().tailMap(obj, z));
    }

    @Override
    public final SortedSet headSet(Object obj) {
        // The single-argument forms follow SortedSet: the upper bound is excluded for head and
        // sub, and the lower bound is included for tail and sub.
        return headSet(obj, false);
    }

    @Override
    public final SortedSet subSet(Object obj, Object obj2) {
        return subSet(obj, true, obj2, false);
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        return tailSet(obj, true);
    }
}

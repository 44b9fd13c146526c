/*
 * Shows the keys of a multimap's sorted backing map as a SortedSet. Order queries read straight
 * from that map, and each range view wraps the map's own headMap, subMap or tailMap in a new view
 * with the same owner, so ranges stay backed by the map.
 */
package app.core;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Key set of a multimap whose map is sorted; range views share the same owner.
 */
public class SortedKeySetView extends KeySetView implements SortedSet {
    public SortedKeySetView(MultimapBase owner, SortedMap map) {
        super(owner, map);
    }

    /**
     * The constructor only accepts a SortedMap, so this cast holds for views built here.
     */
    public SortedMap sortedMap() {
        return (SortedMap) this.map;
    }

    @Override
    public Comparator comparator() {
        return sortedMap().comparator();
    }

    @Override
    public Object first() {
        // On an empty map firstKey throws NoSuchElementException, which SortedSet.first also
        // requires.
        return sortedMap().firstKey();
    }

    @Override
    public Object last() {
        return sortedMap().lastKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        // headMap leaves out the given key.
        return new SortedKeySetView(this.owner, sortedMap().headMap(toElement));
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new SortedKeySetView(this.owner, sortedMap().subMap(fromElement, toElement));
    }

    @Override
    public SortedSet tailSet(Object toElement) {
        // tailMap keeps the given key, so tailSet(k) starts at k.
        return new SortedKeySetView(this.owner, sortedMap().tailMap(toElement));
    }
}

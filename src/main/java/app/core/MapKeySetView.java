/*
 * Live Set view over the keys of an androidx ArrayMap. Queries, removals and clear go straight to
 * the map, so each side sees the other's changes at once. add and addAll throw
 * UnsupportedOperationException. equals and hashCode follow the Set contract, so the view compares
 * equal to other sets holding the same keys.
 */
package app.core;

import androidx.collection.ArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set
{
    public final ArrayMap map;

    public MapKeySetView(final ArrayMap map)
    {
        this.map = map;
    }

    @Override
    public final boolean add(final Object key)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear()
    {
        this.map.clear();
    }

    @Override
    public final boolean contains(final Object key)
    {
        return this.map.containsKey(key);
    }

    @Override
    public final boolean containsAll(final Collection collection)
    {
        return this.map.containsAll(collection);
    }

    /**
     * Equal to any Set of the same size whose elements are all keys in the map. If the other set's
     * elements cause NullPointerException or ClassCastException, the result is false instead of an
     * exception.
     */
    public final boolean equals(final Object obj)
    {
        final ArrayMap map = this.map;

        if (this != obj)
        {
            if (obj instanceof Set)
            {
                Set other = (Set)obj;

                try {
                    if (map.size()==other.size() && map.containsAll(other)) return true;
                }
                catch (final NullPointerException ignored) {

                }
                catch (final ClassCastException ignored) {

                }
            }

            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Sum of key hashes with null counted as 0, as Set.hashCode requires. Example: keys "a" (97)
     * and "b" (98) give 195.
     */
    public final int hashCode()
    {
        final ArrayMap map = this.map;
        int hash = 0;

        for (int i = map.size()-1; i >= 0; --i) {
            final Object key = map.keyAt(i);
            int keyHash;
            if (key == null) {
                keyHash = 0;
            }
            else {
                keyHash = key.hashCode();
            }

            hash += keyHash;
        }

        return hash;
    }

    @Override
    public final boolean isEmpty()
    {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator()
    {
        return new ElementIterator(this.map, 0);
    }

    /**
     * indexOfKey is negative for an absent key, so the map stays untouched and false is returned.
     */
    @Override
    public final boolean remove(final Object key)
    {
        final ArrayMap map = this.map;
        final int index = map.indexOfKey(key);
        if (index >= 0)
        {
            map.removeAt(index);
            return true;
        }

        return false;
    }

    @Override
    public final boolean removeAll(final Collection collection)
    {
        return this.map.removeAll(collection);
    }

    @Override
    public final boolean retainAll(final Collection collection)
    {
        final ArrayMap map = this.map;
        final int initialCount = map.size();

        // Walks downward because removeAt shifts later entries left; with 3 keys, removing index 2
        // leaves indices 0 and 1 where they were, so no key is skipped.
        for (int i=initialCount-1;i>=0;i += -1)
        {
            if (!collection.contains(map.keyAt(i))) map.removeAt(i);
        }

        boolean changed;
        // A change is any drop in size, which only a removal above can cause.
        if (initialCount!=map.size())
        {
            changed = true;
        }
        else
        {
            changed = false;
        }
        return changed;
    }

    @Override
    public final int size()
    {
        return this.map.size();
    }

    /**
     * Fills the given array when it is large enough, or allocates one of the same component type.
     * In a larger array, the slot after the last key is set to null: size 2 into length 4 writes
     * keys at 0 and 1 and null at 2.
     */
    @Override
    public final Object[] toArray(Object[] array) {
        final ArrayMap map = this.map;

        int count = map.size();
        if (array.length < count) {
            Class componentType = array.getClass().getComponentType();
            array = (Object[]) Array.newInstance(componentType, count);
        }

        for (int i=0; i < count; ++i) {
            array[i] = map.keyAt(i);
        }

        if (array.length > count) {
            array[count] = null;
        }

        return array;
    }

    @Override
    public final Object[] toArray()
    {
        final ArrayMap map = this.map;
        final int count = map.size();
        final Object[] keys = new Object[count];


        for (int i=0;i<count;++i)
        {
            keys[i] = map.keyAt(i);
        }

        return keys;
    }
}

/*
 * Immutable key-value pair that also carries mutable prev and next links, so it can sit in a
 * doubly linked chain. Equality, hash and string form use only the key and value, never the links.
 */
package app.core;

import java.util.Map;

public final class LinkedEntry<K, V> implements Map.Entry<K, V> {

    public final K key;
    public LinkedEntry<K, V> next;
    public LinkedEntry<K, V> prev;
    public final V value;

    public LinkedEntry(K k, V v) {
        this.key = k;
        this.value = v;
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only another LinkedEntry can be equal to this one; any other Map.Entry implementation
        // compares unequal.
        if (!(o instanceof LinkedEntry)) {
            return false;
        }
        LinkedEntry linkedEntry = (LinkedEntry) o;
        // A null key or value in this entry throws NullPointerException here, and also in
        // hashCode.
        return this.key.equals(linkedEntry.key) && this.value.equals(linkedEntry.value);
    }

    @Override // java.util.Map.Entry
    public final K getKey() {
        return key;
    }

    @Override // java.util.Map.Entry
    public final V getValue() {
        return value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }

    @Override // java.util.Map.Entry
    public final V setValue(V v) {
        // Every call throws, so an entry's value is fixed for its lifetime.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override // java.util.Map.Entry
    public final String toString() {
        return key + "=" + value;
    }
}

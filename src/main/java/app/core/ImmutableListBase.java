package app.core;

import java.util.AbstractList;

/**
 * Base of the read-only lists; the AbstractList mutators keep throwing
 * UnsupportedOperationException.
 */
public abstract class ImmutableListBase extends AbstractList {
    /**
     * Copies the elements into dst from index 0 and returns how many were written.
     */
    public int copyIntoArray(Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[i] = get(i);
        }
        return size;
    }
}

package app.core;

import java.util.ArrayList;

/** Listeners waiting on a CacheKey; created with a small initial capacity. */
public final class ListenerList extends ArrayList<Object> {
    public ListenerList(int initialCapacity) {
        super(initialCapacity);
    }
}

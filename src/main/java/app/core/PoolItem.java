package app.core;

import java.util.ArrayDeque;

/**
 * Key of a model cache entry. Evicted keys go back to the shared pool (see PoolReleaser) to be
 * reused instead of allocated again.
 */
public final class PoolItem {
    /** Recycled keys; callers lock on the deque itself. */
    public static final ArrayDeque pool = new ArrayDeque(0);
}

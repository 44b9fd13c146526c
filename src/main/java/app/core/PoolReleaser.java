/*
 * LRU cache whose evicted items go back into the shared PoolItem pool for reuse. The pool is
 * locked during the offer so concurrent returns do not collide.
 */
package app.core;

import java.util.ArrayDeque;

public final class PoolReleaser extends com.bumptech.glide.util.LruCache {
    public PoolReleaser(long size) {
        super(size);
    }

    @Override
    public final void onItemEvicted(Object item, Object key) {
        PoolItem poolItem = (PoolItem) item;
        ArrayDeque pool = PoolItem.pool;
        synchronized (pool) {
            pool.offer(poolItem);
        }
    }
}

/*
 * Frees idle pooled image requests when told to flush. Under the shared CacheLock it walks a
 * snapshot of the pool entries, skips any request that is locked or in use, and clears the rest. A
 * false flag makes the call do nothing.
 */
package app.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class TrimFlusher implements MemoryTrimmer {
    public final CacheLock lock;
    public final PoolState state;

    public TrimFlusher(final CacheLock lock, final PoolState state) {
        super();
        this.lock = lock;
        this.state = state;
    }

    @Override
    public final void flushEntries(final boolean active) {
        if (active) {
            synchronized (this.lock) {
                final PoolState state = this.state;
                final Iterator iterator = Collections2.snapshot((Set) state.entries).iterator();
                while (iterator.hasNext()) {
                    final ImageRequest2 request = (ImageRequest2) iterator.next();
                    if (request.isLocked() || request.isInUse()) {
                        continue;
                    }
                    request.clear();
                    // A cleared request is released outright unless the pool is reusable, in which
                    // case it is kept in the discarded set instead.
                    if (!state.reusable) {
                        request.release();
                        continue;
                    }
                    ((HashSet) state.discarded).add(request);
                }
                return;
            }
        }
    }
}

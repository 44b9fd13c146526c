package app.core;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Forwards lifecycle events to a weakly held set of targets.
 */
public final class LifecycleGroup implements LifecycleEvents {
    /**
     * Weak keys let a target be collected without unregistering. The set is not synchronized.
     */
    public final Set listeners;

    public LifecycleGroup() {
        this.listeners = Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Override
    public final void start() {
        // Every entry must be an ImageTarget, or the loop fails with ClassCastException.
        final Iterator<ImageTarget> iter = CollectionSnapshots.snapshot(this.listeners).iterator();
        while(iter.hasNext()) {
            iter.next().start();
        }
    }

    @Override
    public final void stop() {
        final Iterator<ImageTarget> iter = CollectionSnapshots.snapshot(this.listeners).iterator();
        while(iter.hasNext()) {
            iter.next().stop();
        }
    }

    @Override
    public final void destroy() {
        final Iterator<ImageTarget> iter = CollectionSnapshots.snapshot(this.listeners).iterator();
        while(iter.hasNext()) {
            iter.next().destroy();
        }
    }
}

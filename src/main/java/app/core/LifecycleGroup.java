/*
 * Relays start, stop and destroy to every listener in a set backed by a WeakHashMap, so a listener
 * drops out once nothing else holds it strongly. Each relay walks a snapshot taken by
 * Util.getSnapshot, so callbacks may change the set while it is being walked.
 */
package app.core;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

/**
 * Forwards lifecycle events to a weakly held set of targets.
 */
public final class LifecycleGroup implements LifecycleEvents {
    /**
     * Raw set with weak membership; entries are matched as WeakHashMap keys, by equals and
     * hashCode.
     */
    public final Set listeners;

    public LifecycleGroup() {
        this.listeners = Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Override
    public final void start() {
        // Every entry must be a LifecycleListener, or the loop fails with ClassCastException.
        final Iterator<LifecycleListener> iter = Util.getSnapshot(this.listeners).iterator();
        while(iter.hasNext()) {
            iter.next().onStart();
        }
    }

    @Override
    public final void stop() {
        // Same snapshot walk as start, calling onStop on each listener.
        final Iterator<LifecycleListener> iter = Util.getSnapshot(this.listeners).iterator();
        while(iter.hasNext()) {
            iter.next().onStop();
        }
    }

    @Override
    public final void destroy() {
        final Iterator<LifecycleListener> iter = Util.getSnapshot(this.listeners).iterator();
        while(iter.hasNext()) {
            iter.next().onDestroy();
        }
    }
}

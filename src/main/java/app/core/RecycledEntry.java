/*
 * Holds a count and two RecyclerView item holder infos and is reused through a synchronized pool
 * that keeps at most 20 instances.
 */
package app.core;

public final class RecycledEntry {
    public static final androidx.core.util.Pools.SynchronizedPool POOL = new androidx.core.util.Pools.SynchronizedPool(20);
    public int count;
    public androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo first;
    public androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo second;

    public static RecycledEntry obtain() {
        RecycledEntry recycledEntry = (RecycledEntry) POOL.acquire();
        // An empty pool yields a new instance, so obtain never returns null.
        return recycledEntry == null ? new RecycledEntry() : recycledEntry;
    }
}

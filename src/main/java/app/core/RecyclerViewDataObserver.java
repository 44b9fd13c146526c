/*
 * Adapter observer that applies change notifications to one RecyclerView by reaching its internal
 * fields and methods by name through LibraryAccess. onChanged handles a change to the whole data
 * set. onItemChanged queues a single-item change and schedules it to be processed.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerViewDataObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView recyclerView;

    public RecyclerViewDataObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged() {
        RecyclerView recyclerView = this.recyclerView;
        // Refuses the change during layout or scroll, marks the state's structure as changed, and
        // runs processDataSetCompletelyChanged with true.
        LibraryAccess.call(recyclerView, "assertNotInLayoutOrScroll", (Object) null);
        LibraryAccess.set(LibraryAccess.get(recyclerView, "mState"), "mStructureChanged", true);
        LibraryAccess.call(recyclerView, "processDataSetCompletelyChanged", true);
        // requestLayout is skipped while the adapter helper still has pending updates.
        if ((boolean) LibraryAccess.call(LibraryAccess.get(recyclerView, "mAdapterHelper"), "hasPendingUpdates")) {
            return;
        }
        recyclerView.requestLayout();
    }

    public final void onItemChanged(int position) {
        RecyclerView recyclerView = this.recyclerView;
        LibraryAccess.call(recyclerView, "assertNotInLayoutOrScroll", (Object) null);
        Object adapterHelper = LibraryAccess.get(recyclerView, "mAdapterHelper");
        ArrayList pendingUpdates = (ArrayList) LibraryAccess.get(adapterHelper, "mPendingUpdates");
        // Queues one update op of type 4 at this position with count 1, and ORs the same 4 into
        // mExistingUpdateTypes.
        pendingUpdates.add(LibraryAccess.call(adapterHelper, "obtainUpdateOp", 4, position, 1, null));
        LibraryAccess.set(adapterHelper, "mExistingUpdateTypes", (int) LibraryAccess.get(adapterHelper, "mExistingUpdateTypes") | 4);
        // Only the first queued op schedules processing, and later ones join that queue. For
        // example, three calls before processing give sizes 1, 2 and 3 but schedule once.
        // Processing is posted on animation when that is enabled, the size is fixed and the view
        // is attached; otherwise the next measure is flagged and a layout is requested.
        if (pendingUpdates.size() == 1) {
            if ((boolean) LibraryAccess.get(recyclerView, "POST_UPDATES_ON_ANIMATION") && (boolean) LibraryAccess.get(recyclerView, "mHasFixedSize") && (boolean) LibraryAccess.get(recyclerView, "mIsAttached")) {
                Runnable updateRunnable = (Runnable) LibraryAccess.get(recyclerView, "mUpdateChildViewsRunnable");
                recyclerView.postOnAnimation(updateRunnable);
            } else {
                LibraryAccess.set(recyclerView, "mAdapterUpdateDuringMeasure", true);
                recyclerView.requestLayout();
            }
        }
    }
}

package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerViewDataObserver extends AdapterObserver {
    public final RecyclerView recyclerView;

    public RecyclerViewDataObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged() {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.g(null);
        recyclerView.o0.f = true;
        recyclerView.T(true);
        if (recyclerView.l.hasPendingUpdates()) {
            return;
        }
        recyclerView.requestLayout();
    }

    @Override
    public final void onItemChanged(int position) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.g(null);
        AdapterUpdateHelper adapterHelper = recyclerView.l;
        ArrayList pendingUpdates = (ArrayList) adapterHelper.pendingUpdates;
        // Queues a single-item change (type 4, count 1) and records that type among the pending
        // ones.
        pendingUpdates.add(adapterHelper.obtainUpdateOp(4, position, 1));
        adapterHelper.existingUpdateTypes |= 4;
        // Only the first pending update schedules processing. Later ones join the same pass.
        if (pendingUpdates.size() == 1) {
            if (RecyclerView.K0 && recyclerView.A && recyclerView.z) {
                PendingUpdateRunnable updateRunnable = recyclerView.p;
                recyclerView.postOnAnimation(updateRunnable);
            } else {
                recyclerView.H = true;
                recyclerView.requestLayout();
            }
        }
    }
}

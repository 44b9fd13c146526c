/*
 * Refreshes SeriesCategoryActivity with a given series list. It hides the progress bar, replaces
 * the activity's series contents with the list, tells the RecyclerView adapter to redraw, and
 * updates the count text and empty state. Both mode branches perform the same steps, so the mode
 * does not change the outcome.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.SeriesCategoryActivity;

import java.util.ArrayList;
import java.util.List;

public final class SeriesListUpdater implements Runnable {
    public final int mode;
    public final SeriesCategoryActivity activity;
    /**
     * The items are added into the activity's series list on each run. This must not be that same
     * list, because clearing series first would also empty the source.
     */
    public final List items;

    public SeriesListUpdater(SeriesCategoryActivity activity, List list, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = list;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter;
        int mode = this.mode;
        List list = this.items;
        SeriesCategoryActivity seriesActivity = this.activity;
        switch (mode) {
            case 0: {
                View progressBar = seriesActivity.progressBar;
                ArrayList seriesItems = seriesActivity.series;
                // The progress bar is checked before anything changes, so a missing one throws
                // without touching the data. rvSeries is checked only after series has been
                // replaced.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    seriesItems.clear();
                    seriesItems.addAll(list);
                    RecyclerView recyclerView = seriesActivity.rvSeries;
                    if (recyclerView == null) {
                        StringUtils2.throwUninitializedProperty("rvSeries");
                        // The throw stops the method here, so no later step runs with the missing
                        // view.
                        throw null;
                    }
                    adapter = recyclerView.getAdapter();
                    // Without an adapter the data still changes but nothing is notified; the count
                    // and empty state update either way.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    seriesActivity.updateCountText(list.size());
                    seriesActivity.setEmptyState(list.isEmpty());
                } else {
                    StringUtils2.throwUninitializedProperty("progressBar");
                    throw null;
                }
                break;
            }
            default: {
                View progressBar = seriesActivity.progressBar;
                ArrayList seriesItems = seriesActivity.series;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    seriesItems.clear();
                    seriesItems.addAll(list);
                    RecyclerView recyclerView = seriesActivity.rvSeries;
                    if (recyclerView == null) {
                        StringUtils2.throwUninitializedProperty("rvSeries");
                        throw null;
                    }
                    adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    seriesActivity.updateCountText(list.size());
                    seriesActivity.setEmptyState(list.isEmpty());
                } else {
                    StringUtils2.throwUninitializedProperty("progressBar");
                    throw null;
                }
                break;
            }
        }
    }
}

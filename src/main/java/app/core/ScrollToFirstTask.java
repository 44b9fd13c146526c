/*
 * Runnable posted after TvPlayerActivity's channel list is scrolled to the top; on run it focuses
 * row 0 if laid out, else the rvChannels list itself.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvefen.TvPlayerActivity;

/** Focuses the first channel row after the list has been scrolled to the top. */
public final class ScrollToFirstTask implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final TvPlayerActivity activity;

    public ScrollToFirstTask(LinearLayoutManager layoutManager, TvPlayerActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // findViewByPosition gives null until row 0 is laid out, and a null layout manager is
        // treated the same, so both fall back to the list.
        View row = layoutManager != null ? layoutManager.findViewByPosition(0) : null;
        if (row != null) {
            row.requestFocus();
        } else if (activity.rvChannels != null) {
            activity.rvChannels.requestFocus();
        }
    }
}

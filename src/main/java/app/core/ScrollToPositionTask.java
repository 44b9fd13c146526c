package app.core;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvefen.TvPlayerActivity;

/**
 * Focuses a row once the list has laid it out after a scroll. Kind 0 works on the category list,
 * 1 on the channel list; when the row is missing, the list itself takes focus.
 */
public final class ScrollToPositionTask implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final TvPlayerActivity activity;
    public final int kind;

    public ScrollToPositionTask(LinearLayoutManager layoutManager, int position, TvPlayerActivity activity, int kind) {
        this.layoutManager = layoutManager;
        this.position = position;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        View row = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
        if (row != null) {
            row.requestFocus();
            return;
        }
        View list = kind == 0 ? activity.rvCategories : activity.rvChannels;
        if (list != null) {
            list.requestFocus();
        }
    }
}

package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.TvPlayerActivity;

/**
 * Posted after the EPG panel's list got its adapter and jumped to a row: once laid out, kind 0
 * moves the focus onto that row (or onto the list when the row is not laid out).
 */
public final class ScrollRunnable implements Runnable {
    public final TvPlayerActivity activity;
    public final int position;
    public final int kind;

    public ScrollRunnable(TvPlayerActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView list = activity.rvEpgFull;
        if (list == null) {
            return;
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row != null) {
            row.itemView.requestFocus();
        } else {
            list.requestFocus();
        }
    }
}

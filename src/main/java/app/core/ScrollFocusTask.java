package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.MainActivity;

/**
 * Posted after the channel list was scrolled to {@code position.index}: once the row is laid out,
 * it takes the focus (kind 0: MainActivity's channel list).
 */
public final class ScrollFocusTask implements Runnable {
    public final MainActivity activity;
    public final TabState position;
    public final int kind;

    public ScrollFocusTask(MainActivity activity, TabState position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView channels = activity.rvChannels;
        if (channels == null || position.index < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = channels.findViewHolderForAdapterPosition(position.index);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}

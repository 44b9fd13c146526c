package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

/**
 * Posted after MainActivity switched its left pane, once the shown list is laid out. Kind 2: the
 * category list was shown, its first row takes the focus. Kind 5: the channel list was shown, the
 * row of the playing channel (else the first) takes the focus.
 */
public final class ControlsHider implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ControlsHider(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView list = kind == 2 ? activity.rvCategories : activity.rvChannels;
        if (list == null) {
            return;
        }
        int position = 0;
        LiveStream current = MainActivity.currentLiveStream;
        if (kind == 5 && current != null && list.getAdapter() instanceof EpgCache) {
            position = Math.max(0, ((EpgCache) list.getAdapter()).positionOf(current.getStreamId()));
        }
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}

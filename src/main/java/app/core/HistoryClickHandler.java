/*
 * Handles taps on a history or favourites entry. While the activity's edit button is selected, any
 * tap, on poster or icon, goes to HistoryActivity.toggleItem. Otherwise the poster opens a screen
 * picked by the item's ContentType and passes the item's details as intent extras.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.lanvefen.HistoryActivity;
import com.lanvefen.HistoryItem;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.TvPlayerActivity;

/**
 * Clicks on the history and favourites grid: kind 0 is the remove icon of edit mode, kind 1 the
 * poster, which also removes in edit mode and otherwise opens the title where it belongs.
 */
public final class HistoryClickHandler implements View.OnClickListener {
    public final HistoryActivity activity;
    public final HistoryItem item;
    public final int kind;

    public HistoryClickHandler(HistoryActivity activity, HistoryItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0 || activity.editButton.isSelected()) {
            HistoryActivity.toggleItem(activity, item);
            return;
        }
        Intent intent;
        if (item.getType() == ContentType.SERIES) {
            // Series open their details screen with id, name, cover and category.
            intent = new Intent(activity, SeriesDetailsActivity.class)
                    .putExtra("SERIES_ID", item.getId())
                    .putExtra("SERIES_NAME", item.getName())
                    .putExtra("SERIES_COVER", item.getIcon())
                    .putExtra("CATEGORY_ID", item.getCategoryId());
        } else if (item.getType() == ContentType.VOD) {
            String container = item.getContainer();
            // VOD items without a container default to "mp4" for the details screen.
            intent = new Intent(activity, MovieDetailsActivity.class)
                    .putExtra("STREAM_ID", item.getId())
                    .putExtra("MOVIE_NAME", item.getName())
                    .putExtra("STREAM_ICON", item.getIcon())
                    .putExtra("CONTAINER", container != null ? container : "mp4")
                    .putExtra("CATEGORY_ID", item.getCategoryId());
        } else {
            // Any type other than SERIES and VOD, including null, opens the TV player with only
            // the stream id.
            intent = new Intent(activity, TvPlayerActivity.class).putExtra("STREAM_ID", item.getId());
        }
        activity.startActivity(intent);
    }
}

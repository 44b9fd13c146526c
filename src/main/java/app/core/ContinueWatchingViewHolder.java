/*
 * Holds the four views of one poster row, looked up once by id so that binding does not search the
 * layout again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/** Poster of the "continue watching" row, with the watched part as a bar. */
public final class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView titleView;
    public final TextView typeLabel;
    public final ProgressBar pbProgressBottom;

    /**
     * findViewById returns null when the inflated layout lacks an id, and the matching field is
     * then null.
     */
    public ContinueWatchingViewHolder(View view) {
        super(view);
        this.posterView = (ImageView) view.findViewById(R.id.iv_poster);
        this.titleView = (TextView) view.findViewById(R.id.tv_name);
        this.typeLabel = (TextView) view.findViewById(R.id.tv_type);
        this.pbProgressBottom = (ProgressBar) view.findViewById(R.id.pb_progress_bottom);
    }
}

/*
 * Holds one item of the movie suggestions row on the details screen. It keeps the poster and title
 * views, found once in the item layout, for the adapter to fill.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/** Poster of the movie suggestions row on the details screen. */
public final class SuggestedMovieViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView titleView;

    /**
     * The lookups run once per holder, and binding reuses them. findViewById gives null if the
     * layout lacks the id.
     */
    public SuggestedMovieViewHolder(View view) {
        super(view);
        this.posterView = (ImageView) view.findViewById(R.id.iv_poster);
        this.titleView = (TextView) view.findViewById(R.id.tv_name);
    }
}

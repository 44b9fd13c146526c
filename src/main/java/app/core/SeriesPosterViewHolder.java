/*
 * Holds the poster image, title and type views of one catalogue row, looked up once when the view
 * is inflated so that binding reuses them.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/** Series poster of the mobile catalogue. */
public final class SeriesPosterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView titleView;
    public final TextView typeView;

    public SeriesPosterViewHolder(View view) {
        super(view);
        // findViewById returns null for an id absent from the inflated layout, so each field
        // depends on that layout.
        this.posterView = (ImageView) view.findViewById(R.id.iv_poster);
        this.titleView = (TextView) view.findViewById(R.id.tv_name);
        this.typeView = (TextView) view.findViewById(R.id.tv_type);
    }
}

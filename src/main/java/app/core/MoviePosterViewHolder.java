/*
 * Holds the poster image, the title and the type text views of one movie item, looked up once when
 * the holder is created so that binding can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/** Movie poster of the mobile catalogue. */
public final class MoviePosterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView titleView;
    public final TextView typeView;

    public MoviePosterViewHolder(View view) {
        super(view);
        // findViewById returns null for an id missing from the item layout.
        this.posterView = (ImageView) view.findViewById(R.id.iv_poster);
        this.titleView = (TextView) view.findViewById(R.id.tv_name);
        this.typeView = (TextView) view.findViewById(R.id.tv_type);
    }
}

/*
 * Looks up the poster image, title and type label once, when the holder is created, so binding
 * reuses them; the row layout must carry all three ids.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/** Poster of the kids catalogue, with a "Filme"/"Série" label. */
public final class KidsMovieViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView titleView;
    public final TextView typeView;

    public KidsMovieViewHolder(View view) {
        super(view);
        this.posterView = (ImageView) view.findViewById(R.id.iv_poster);
        this.titleView = (TextView) view.findViewById(R.id.tv_name);
        this.typeView = (TextView) view.findViewById(R.id.tv_type);
    }
}

/*
 * RecyclerView view holder that looks up the poster image, name text and rating badge views once
 * at construction, so binding code reuses these references instead of searching the layout on
 * every bind.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

public final class PosterViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView name;
    public final TextView ratingBadge;

    public PosterViewHolder2(View view) {
        super(view);
        this.poster = (ImageView) view.findViewById(R.id.iv_poster);
        this.name = (TextView) view.findViewById(R.id.tv_name);
        this.ratingBadge = (TextView) view.findViewById(R.id.tv_rating_badge);
    }
}

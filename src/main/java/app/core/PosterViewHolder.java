/*
 * A RecyclerView holder that looks up the poster image and name views once at creation, so binding
 * code can set them without repeated findViewById calls.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterImage;
    public final TextView nameView;

    public PosterViewHolder(View view) {
        super(view);
        this.posterImage = (ImageView) view.findViewById(R.id.iv_poster);
        this.nameView = (TextView) view.findViewById(R.id.tv_name);
    }
}

/*
 * Holds the poster image and name label views of one list item, looked up once per inflated item
 * view so binding can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvefen.mobile.R;

public final class PosterViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView nameView;

    public PosterViewHolder3(View view) {
        super(view);
        posterView = (ImageView) view.findViewById(R.id.iv_poster);
        nameView = (TextView) view.findViewById(R.id.tv_name);
    }
}

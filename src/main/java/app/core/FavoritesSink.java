package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/**
 * Row of the TV channel list (EpgCache, layout item_tv_channel): the focusable root, the channel
 * logo, its name, the current programme and the favourite star.
 */
public final class FavoritesSink extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView logo;
    public final TextView nameText;
    public final TextView epgText;
    public final ImageView favoriteIcon;

    public FavoritesSink(View view) {
        super(view);
        this.root = view.findViewById(R.id.tv_row_channel_root);
        this.logo = view.findViewById(R.id.iv_row_channel_logo);
        this.nameText = view.findViewById(R.id.tv_row_channel_name);
        this.epgText = view.findViewById(R.id.tv_row_channel_epg);
        this.favoriteIcon = view.findViewById(R.id.iv_row_channel_favorite);
    }
}

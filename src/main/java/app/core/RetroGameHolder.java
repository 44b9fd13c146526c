package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvefen.mobile.R;

/** One retro game card of CategoryAdapter (layout item_retro_game): cover, name and size/action line. */
public final class RetroGameHolder extends ListItemHolder {
    public final ImageView cover;
    public final TextView name;
    public final TextView details;

    public RetroGameHolder(View itemView) {
        super(itemView);
        this.cover = (ImageView) itemView.findViewById(R.id.iv_game_cover);
        this.name = (TextView) itemView.findViewById(R.id.tv_game_name);
        this.details = (TextView) itemView.findViewById(R.id.tv_game_details);
    }
}

package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/**
 * Row of ChannelAdapter (layout item_mobile_channel): the clickable root, the play/equalizer icon,
 * the channel logo, its name and the current programme.
 */
public final class ChannelIndex extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView icon;
    public final ImageView logo;
    public final TextView nameText;
    public final TextView epgText;

    public ChannelIndex(View view) {
        super(view);
        this.root = view.findViewById(R.id.channel_root);
        this.icon = view.findViewById(R.id.iv_channel_state);
        this.logo = view.findViewById(R.id.iv_channel_logo);
        this.nameText = view.findViewById(R.id.tv_channel_name);
        this.epgText = view.findViewById(R.id.tv_channel_epg);
    }
}

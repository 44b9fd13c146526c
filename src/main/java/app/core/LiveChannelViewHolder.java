/*
 * Holds a channel row's logo image and name text, looked up once from the row view so each reused
 * row can be bound without searching its views again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/** Row of a sports channel: logo and name. */
public final class LiveChannelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView nameView;

    public LiveChannelViewHolder(View view) {
        super(view);
        this.logoView = (ImageView) view.findViewById(R.id.iv_channel_logo);
        this.nameView = (TextView) view.findViewById(R.id.tv_channel_name);
    }
}

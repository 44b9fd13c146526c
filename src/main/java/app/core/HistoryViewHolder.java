package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/** Poster of the history and favourites grid, with the remove icon shown in edit mode. */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView titleView;
    public final ImageView actionView;

    public HistoryViewHolder(View view) {
        super(view);
        this.posterView = (ImageView) view.findViewById(R.id.iv_poster);
        this.titleView = (TextView) view.findViewById(R.id.tv_name);
        this.actionView = (ImageView) view.findViewById(R.id.iv_action);
    }
}

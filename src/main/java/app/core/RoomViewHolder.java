/*
 * Caches the views of one room card so that binding a recycled row needs no further lookups. Each
 * field is looked up once, in the constructor, from its id in the inflated layout.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/**
 * Holds the views of one item_online_room card.
 */
public final class RoomViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView platformBadge;
    public final TextView hostText;
    public final TextView playersText;
    public final View lockIcon;
    public final View actionButton;
    public final TextView actionText;

    public RoomViewHolder(View itemView) {
        super(itemView);
        // findViewById is generic, so the result takes the field's type without a cast, and it is
        // null when the id is missing from the inflated layout.
        this.coverImage = itemView.findViewById(R.id.ivRoomCover);
        this.nameText = itemView.findViewById(R.id.tvRoomName);
        this.platformBadge = itemView.findViewById(R.id.tvRoomPlatform);
        this.hostText = itemView.findViewById(R.id.tvRoomHost);
        this.playersText = itemView.findViewById(R.id.tvRoomPlayers);
        this.lockIcon = itemView.findViewById(R.id.ivRoomLock);
        this.actionButton = itemView.findViewById(R.id.btnRoomAction);
        this.actionText = itemView.findViewById(R.id.tvRoomAction);
    }
}

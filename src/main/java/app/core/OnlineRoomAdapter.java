/*
 * RecyclerView adapter that lists online game rooms on the rooms screen. Each bind fills the texts
 * and cover image, then picks one of three button states from whether this device owns the room
 * and whether it is full, and wires click, long-click and focus listeners to match. The device MAC
 * is read once in the constructor and compared with each room's owner MAC. The room list starts
 * empty and is replaced through the public rooms field.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvefen.MainActivity;
import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.mobile.R;

import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;

public final class OnlineRoomAdapter extends RecyclerView.Adapter {

    public final OnlineRoomsActivity activity;
    public List rooms;
    public final RoomClickListener clickListener;
    public final RoomClickListener joinListener;
    public final int highlightColor;
    /**
     * Stays the empty string when reading the MAC throws, since the exception is swallowed.
     */
    public final String deviceMac;

    public OnlineRoomAdapter(OnlineRoomsActivity onlineRoomsActivity, RoomClickListener roomClickListener, RoomClickListener roomClickListener2) {
        EmptyList emptyRooms = EmptyList.INSTANCE;
        this.activity = onlineRoomsActivity;
        this.rooms = emptyRooms;
        this.clickListener = roomClickListener;
        this.joinListener = roomClickListener2;
        this.highlightColor = Color.parseColor("#8B5CF6");
        String str = "";
        try {
            MainActivityCompanion companion = MainActivity.Companion;
            str = DeviceIdentity.getMac(onlineRoomsActivity);
        } catch (Exception unused) {
        }
        this.deviceMac = str;
    }

    @Override
    public final int getItemCount() {
        return this.rooms.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder listViewHolder, final int i) {
        RoomViewHolder holder = (RoomViewHolder) listViewHolder;
        TextView platformBadge = holder.platformBadge;
        TextView nameText = holder.nameText;
        TextView actionText = holder.actionText;
        ImageView coverImage = holder.coverImage;
        View actionButton = holder.actionButton;
        View itemView = holder.itemView;
        OnlineRoom room = (OnlineRoom) this.rooms.get(i);
        String gameName = room.getGameName();
        if (gameName == null) {
            gameName = "";
        }
        // The game name is appended only when it is non-empty and StringUtils.equals with the true
        // flag reports it differs from the room name: room "Sala" with game "Mario" shows "Sala
        // (Mario)".
        if (gameName.length() > 0 && !StringUtils.equals(room.getRoomName(), gameName, true)) {
            nameText.setText(room.getRoomName() + " (" + gameName + ")");
        } else {
            nameText.setText(room.getRoomName());
        }
        // Shows the lock icon for locked rooms and takes it out of the layout otherwise.
        holder.lockIcon.setVisibility(room.getLocked() ? 0 : 8);
        String platform = room.getPlatform().toUpperCase(Locale.ROOT);
        platformBadge.setText(platform);
        String scope = room.getScope();
        // Only a scope equal to "local", ignoring case, reads Local; null or any other value reads
        // Global.
        String scopeLabel = scope != null && scope.equalsIgnoreCase("local") ? "Local" : "Global";
        holder.hostText.setText("Host: " + room.getOwnerNickname() + " (" + scopeLabel + ")");
        holder.playersText.setText("\ud83d\udc65 " + room.getPlayers() + "/" + room.getMaxPlayers() + " jogadores");
        String cover = room.getCoverImage();
        // Without a cover URL the image is cleared and a plain background color shown, so a
        // recycled row does not keep the previous room's cover.
        if (cover != null && cover.length() != 0) {
            Glide.with(this.activity).load(room.getCoverImage()).into(coverImage);
        } else {
            coverImage.setImageDrawable(null);
            coverImage.setBackgroundColor(-12303292);
        }
        Drawable badgeBackground = platformBadge.getBackground();
        GradientDrawable badgeDrawable = badgeBackground instanceof GradientDrawable ? (GradientDrawable) badgeBackground : null;
        int highlightColor = this.highlightColor;
        if (badgeDrawable != null) {
            badgeDrawable.setColor(highlightColor);
        }
        // Ownership is tested before fullness, so the owner always gets the play button, even for
        // a full room.
        boolean isOwner = java.util.Objects.equals(room.getOwnerMac(), this.deviceMac);
        // A room is full once players reach the maximum: both 4 of 4 and 5 of 4 count as full.
        boolean isFull = room.getPlayers() >= room.getMaxPlayers();
        Drawable buttonBackground = actionButton.getBackground();
        GradientDrawable buttonDrawable = buttonBackground instanceof GradientDrawable ? (GradientDrawable) buttonBackground : null;
        if (isOwner) {
            if (buttonDrawable != null) {
                buttonDrawable.setColor(Color.parseColor("#10B981"));
            }
            actionText.setText("Jogar \ud83c\udfae");
            actionButton.setOnClickListener(new RoomClickHandler(this, room, 0));
            itemView.setOnClickListener(new RoomClickHandler(this, room, 1));
        } else if (isFull) {
            if (buttonDrawable != null) {
                buttonDrawable.setColor(Color.parseColor("#666666"));
            }
            actionText.setText("Cheia");
            actionButton.setOnClickListener(null);
            itemView.setOnClickListener(null);
        } else {
            if (buttonDrawable != null) {
                buttonDrawable.setColor(Color.parseColor("#10B981"));
            }
            actionText.setText("Entrar");
            // Joinable rows differ from owner rows only in label and in the mode passed to
            // RoomClickHandler.
            actionButton.setOnClickListener(new RoomClickHandler(this, room, 2));
            itemView.setOnClickListener(new RoomClickHandler(this, room, 3));
        }
        // Row backgrounds are sized in dp: at density 2.0 the corner radius is 20 px and the focus
        // stroke 5 px.
        float density = this.activity.getResources().getDisplayMetrics().density;
        GradientDrawable normalBackground = new GradientDrawable();
        float radius = 10.0F * density;
        normalBackground.setCornerRadius(radius);
        normalBackground.setColor(Color.parseColor("#1Affffff"));
        GradientDrawable focusedBackground = new GradientDrawable();
        focusedBackground.setCornerRadius(radius);
        focusedBackground.setColor(Color.parseColor("#33ffffff"));
        focusedBackground.setStroke((int) (2.5F * density), highlightColor);
        // The starting background follows current focus, since a recycled view may already hold
        // focus when it is rebound.
        itemView.setBackground(itemView.hasFocus() ? focusedBackground : normalBackground);
        itemView.setOnFocusChangeListener(new FocusStrokeListener(focusedBackground, normalBackground, 0));
        // Only the owner's row gets a long-click action; other rows clear it for the same
        // recycling reason.
        if (isOwner) {
            itemView.setOnLongClickListener(new RoomLongClickHandler(this, room, 0));
        } else {
            itemView.setOnLongClickListener(null);
        }
        actionButton.setOnFocusChangeListener(new ButtonFocusListener(density));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_online_room, viewGroup, false);
        RoomViewHolder roomViewHolder = new RoomViewHolder(inflate);
        return roomViewHolder;
    }

}

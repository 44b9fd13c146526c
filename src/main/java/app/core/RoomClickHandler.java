package app.core;

import android.view.View;

import com.lanvefen.OnlineRoom;

/**
 * Click on a room card or its action button. Kinds 0 and 1 (button and card of a room this device
 * owns) go to the adapter's clickListener, kinds 2 and 3 (a room to join) to its joinListener.
 */
public final class RoomClickHandler implements View.OnClickListener {
    public final OnlineRoomAdapter adapter;
    public final OnlineRoom room;
    public final int kind;

    public RoomClickHandler(OnlineRoomAdapter adapter, OnlineRoom room, int kind) {
        this.adapter = adapter;
        this.room = room;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                this.adapter.clickListener.onRoomClick(this.room);
                return;
            default:
                this.adapter.joinListener.onRoomClick(this.room);
        }
    }
}

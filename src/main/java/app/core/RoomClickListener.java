package app.core;

import com.lanvefen.OnlineRoom;

/**
 * Receives the room whose card or action button was pressed in OnlineRoomAdapter.
 */
public interface RoomClickListener {
    void onRoomClick(OnlineRoom room);
}

package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;

/**
 * Long click on a room this device owns: after a confirmation the room is deleted on the panel and
 * OnlineRoomCallback mode 0 reports the result and reloads the list.
 */
public final class RoomLongClickHandler implements View.OnLongClickListener {
    public final OnlineRoomAdapter adapter;
    public final OnlineRoom room;
    public final int kind;

    public RoomLongClickHandler(OnlineRoomAdapter adapter, OnlineRoom room, int kind) {
        this.adapter = adapter;
        this.room = room;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        OnlineRoomsActivity activity = this.adapter.activity;
        new AlertDialog.Builder(activity)
                .setTitle("Excluir sala")
                .setMessage("Deseja excluir a sala \"" + this.room.getRoomName() + "\"?")
                .setPositiveButton("Excluir", (dialog, which) -> {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.api.deleteRoom("g_delete_room", this.room.getId(), activity.userMac)
                            .enqueue(new OnlineRoomCallback(activity, 0));
                })
                .setNegativeButton("Cancelar", null)
                .show();
        return true;
    }
}

package app.core;

import android.app.AlertDialog;
import android.os.Build;
import android.text.InputType;
import android.widget.EditText;

import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;

/**
 * Room actions of OnlineRoomsActivity. Kind 0 starts the owner's own room as player 1; kind 1 joins
 * someone else's room, asking for the password first when the room is locked.
 */
public final class RoomClickCallback implements RoomClickListener {
    public final OnlineRoomsActivity activity;
    public final int kind;

    public RoomClickCallback(OnlineRoomsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onRoomClick(OnlineRoom room) {
        OnlineRoomsActivity activity = this.activity;
        if (this.kind == 0) {
            launch(activity, room, 1);
            return;
        }
        if (!room.getLocked()) {
            activity.joinRoom(room.getId(), Build.MODEL, "");
            return;
        }
        EditText passwordField = new EditText(activity);
        passwordField.setHint("Senha da sala");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(activity)
                .setTitle("\ud83d\udd12 " + room.getRoomName())
                .setView(passwordField)
                .setPositiveButton("Entrar", (dialog, which) ->
                        activity.joinRoom(room.getId(), Build.MODEL, passwordField.getText().toString()))
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /** Downloads (or reuses) the room's ROM and opens the game with netplay as the given player. */
    public static void launch(OnlineRoomsActivity activity, OnlineRoom room, int player) {
        String gameName = room.getGameName();
        String title = gameName != null && gameName.length() > 0 ? gameName : room.getRoomName();
        OnlineRoomsActivity.downloadAndLaunchRom(activity, room.getPlatform(), String.valueOf(title), room.getRomUrl(),
                title, room.getHost(), room.getPort(), room.getId(), player);
    }
}

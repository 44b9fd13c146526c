package app.core;

import android.view.View;
import android.widget.Toast;

import com.lanvefen.BaseResponse;
import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of a room request sent by OnlineRoomsActivity. Kind 19 is g_join_room: on success the
 * joined room's ROM is launched as player 2. Kind 20 is g_create_room: on success the list is
 * reloaded so the new room shows up.
 */
public final class JoinRoomCallback implements Callback {
    public final OnlineRoomsActivity activity;
    public final int kind;
    public final String roomId;

    public JoinRoomCallback(OnlineRoomsActivity activity, int kind, String roomId) {
        this.activity = activity;
        this.kind = kind;
        this.roomId = roomId;
    }

    @Override
    public void onResponse(Call requestCall, Response apiResult) {
        OnlineRoomsActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        BaseResponse body = (BaseResponse) apiResult.body();
        boolean ok = apiResult.isSuccessful() && body != null && body.getSuccess();
        if (!ok) {
            String message = body != null && body.getMessage() != null ? body.getMessage()
                    : (body != null && body.getError() != null ? body.getError()
                    : (this.kind == 19 ? "Erro ao entrar na sala" : "Erro ao criar sala"));
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.kind != 19) {
            Toast.makeText(activity, "Sala criada com sucesso!", Toast.LENGTH_SHORT).show();
            activity.loadRooms();
            return;
        }
        List rooms = activity.adapter.rooms;
        for (Object item : rooms) {
            OnlineRoom room = (OnlineRoom) item;
            if (this.roomId != null && this.roomId.equals(room.getId())) {
                RoomClickCallback.launch(activity, room, 2);
                return;
            }
        }
        // The room vanished from the list meanwhile: reload so the user sees the current state.
        Toast.makeText(activity, "Sala n\u00e3o encontrada", Toast.LENGTH_SHORT).show();
        activity.loadRooms();
    }

    @Override
    public void onFailure(Call requestCall, Throwable th) {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity, "Falha na conex\u00e3o", Toast.LENGTH_SHORT).show();
    }
}

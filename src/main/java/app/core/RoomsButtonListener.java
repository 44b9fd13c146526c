package app.core;

import android.view.View;

import com.lanvefen.OnlineRoomsActivity;

/**
 * Buttons of OnlineRoomsActivity. Kind 0 (create room) loads the retro game list, which
 * OnlineRoomCallback shows as a picker; kind 1 (refresh) reloads the rooms.
 */
public final class RoomsButtonListener implements View.OnClickListener {
    public final OnlineRoomsActivity activity;
    public final int kind;

    public RoomsButtonListener(OnlineRoomsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        OnlineRoomsActivity activity = this.activity;
        if (this.kind != 0) {
            activity.loadRooms();
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        // The rooms are opened from the phone's retro tab, so the picker offers that tab's platform.
        activity.api.getRetroGames("u_get_retro_games", activity.userMac, "mobile").enqueue(new OnlineRoomCallback(activity, 3));
    }
}

package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.RetroGame;

/**
 * A game picked in the create-room dialog: the dialog (held in dialogHolder once built) closes and
 * a room is created for the game.
 */
public final class GameItemClickListener implements AdapterView.OnItemClickListener {
    public final GameListAdapter adapter;
    public final ValueHolder dialogHolder;
    public final OnlineRoomsActivity activity;

    public GameItemClickListener(GameListAdapter adapter, ValueHolder dialogHolder, OnlineRoomsActivity activity) {
        this.adapter = adapter;
        this.dialogHolder = dialogHolder;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RetroGame game = (RetroGame) this.adapter.getItem(position);
        Dialog dialog = (Dialog) this.dialogHolder.value;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (game != null) {
            this.activity.createRoom(game);
        }
    }
}

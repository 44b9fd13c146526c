package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lanvefen.MainActivity;
import com.lanvefen.RetroGame;

import java.io.File;

/**
 * "Sim" of MainActivity's delete-game dialog: removes the game's ROM from retro_roms (named as
 * when it was downloaded: every character other than letters, digits, dot and hyphen becomes an
 * underscore, then "." and the extension) and redraws the games list.
 */
public final class DeleteGameListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;
    public final RetroGame game;
    public final MainActivity activity;

    public DeleteGameListener(Dialog dialog, Context context, RetroGame game, MainActivity activity) {
        this.dialog = dialog;
        this.context = context;
        this.game = game;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        String safeName = this.game.getRomName().replaceAll("[^a-zA-Z0-9.-]", "_");
        File rom = new File(new File(this.context.getFilesDir(), "retro_roms"), safeName + "." + this.game.getExt());
        boolean deleted = rom.exists() && rom.delete();
        CategoryAdapter adapter = this.activity.retroAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(this.context, deleted ? "Jogo exclu\u00eddo!" : "Jogo n\u00e3o encontrado no armazenamento.", Toast.LENGTH_SHORT).show();
    }
}

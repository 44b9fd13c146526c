/*
 * Each listener is built for one dialog and one game, and every field is fixed at construction. On
 * click it deletes the ROM file, closes the dialog, reports the result in a toast, then refreshes
 * the list.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lanvefen.RetroGame;

import java.io.File;

/**
 * "Excluir" in the delete-ROM dialog: removes the local copy of the game, closes the dialog and
 * refreshes the retro list.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final File romFile;
    public final RetroFragment host;
    public final Context context;
    public final RetroGame game;

    public DeleteClickListener(Dialog dialog, File romFile, RetroFragment host, Context context, RetroGame game) {
        this.dialog = dialog;
        this.romFile = romFile;
        this.host = host;
        this.context = context;
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        // A file that is already missing counts as deleted. The failure toast appears only when
        // the file exists and delete() returns false.
        boolean deleted = !this.romFile.exists() || this.romFile.delete();
        this.dialog.dismiss();
        String message = deleted
                ? "Jogo " + this.game.getNome() + " excluído."
                : "Não foi possível excluir " + this.game.getNome() + ".";
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        // The fragment may have been detached while the dialog was open; applyFilter then redraws
        // the list so the game's download state updates.
        if (this.host.isAdded()) {
            this.host.applyFilter();
        }
    }
}

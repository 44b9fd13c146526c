package app.core;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.MainActivity;

import java.io.File;

/**
 * Games settings option of MainActivity, "Excluir Todos os Jogos Baixados": after confirmation all
 * downloaded ROMs (the retro_roms folder) are deleted and the games list redrawn, so every game
 * shows as not downloaded again.
 */
public final class DeleteAllGamesAction implements Action {
    public final Context context;
    public final float density;
    public final MainActivity activity;

    public DeleteAllGamesAction(Context context, float density, MainActivity activity) {
        this.context = context;
        this.density = density;
        this.activity = activity;
    }

    @Override
    public Object run() {
        new AlertDialog.Builder(this.context)
                .setTitle("Excluir todos os Jogos?")
                .setMessage("Isso apagar\u00e1 todas as ROMs de jogos baixadas para o dispositivo. Voc\u00ea precisar\u00e1 baix\u00e1-los novamente para jogar.")
                .setPositiveButton("Excluir", (dialog, which) -> deleteAll())
                .setNegativeButton("Cancelar", null)
                .show();
        return RenewHelper.UNIT;
    }

    private void deleteAll() {
        File roms = new File(this.context.getFilesDir(), "retro_roms");
        if (roms.exists() && roms.isDirectory()) {
            kotlin.io.FilesKt.deleteRecursively(roms);
        }
        CategoryAdapter adapter = this.activity.retroAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(this.context, "Todos os jogos baixados foram exclu\u00eddos!", Toast.LENGTH_SHORT).show();
    }
}

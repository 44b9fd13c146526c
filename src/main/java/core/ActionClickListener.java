/*
 * Handles clicks for the history screen's buttons, with one listener per button and its mode fixed
 * at construction. Each click reads and writes fields of the shared HistoryActivity. Clearing sets
 * the modified flag that the back button later checks, and it removes the whole stored list under
 * a single preferences key rather than individual entries.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.HistoryActivity;

/**
 * Buttons of the history screen: 0 goes back (reporting whether anything was removed), 1 shows
 * the history, 2 the favorites, 3 switches edit mode and 4 clears the list on screen after
 * confirmation.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final HistoryActivity activity;
    public final int mode;

    public ActionClickListener(HistoryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        HistoryActivity act = this.activity;
        switch (mode) {
            case 0:
                // With no removal, no result is set, so the caller gets the default cancelled
                // result when the activity finishes.
                if (act.modified) {
                    act.setResult(Activity.RESULT_OK);
                }
                act.finish();
                break;
            case 1:
                act.showHistory();
                break;
            case 2:
                act.showFavorites();
                break;
            case 3: {
                // Edit mode only changes the button state; removal happens on the item's icon.
                boolean editing = !act.editButton.isSelected();
                act.editButton.setSelected(editing);
                if (editing) {
                    Toast.makeText(act, "Toque no ícone de um item para removê-lo", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Mode 4 and any mode not listed above arrive here.
            default: {
                // Read once at click time, so the title, the removed key and the list shown again
                // all follow this one value.
                boolean history = act.showingHistory;
                new AlertDialog.Builder(act)
                        .setTitle(history ? "Limpar histórico" : "Limpar favoritos")
                        .setMessage("Remover todos os itens desta lista?")
                        .setPositiveButton("Limpar", (dialog, which) -> {
                            act.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE).edit()
                                    .remove(history ? "history_list" : "favorites_list").apply();
                            act.modified = true;
                            // Redrawing the same list shows its stored contents again, which are
                            // now empty.
                            if (history) {
                                act.showHistory();
                            } else {
                                act.showFavorites();
                            }
                        })
                        .setNegativeButton("Cancelar", null)
                        .show();
                break;
            }
        }
    }
}

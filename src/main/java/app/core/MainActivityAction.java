package app.core;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.MainActivity;

/**
 * Small MainActivity actions. Kind 0 runs when the restricted-access message closes: focus goes
 * back to the games list the user came from. Kind 1 (games settings, "Limpar Cache e Saves") asks
 * for confirmation, then ClickHandler2 kind 14 deletes the retro saves.
 */
public final class MainActivityAction implements Action {
    public final MainActivity activity;
    public final int kind;

    public MainActivityAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object run() {
        MainActivity activity = this.activity;
        if (this.kind == 0) {
            View games = activity.rvRetroGames;
            if (games != null && games.getVisibility() == View.VISIBLE) {
                games.requestFocus();
            }
            return RenewHelper.UNIT;
        }
        AlertDialog confirm = new AlertDialog.Builder(activity)
                .setTitle("Limpar Cache e Salve?")
                .setMessage("Isso apagar\u00e1 todo o seu progresso salvo nos jogos retro. Esta a\u00e7\u00e3o n\u00e3o pode ser desfeita.")
                .setNegativeButton("Cancelar", null)
                .create();
        confirm.setButton(AlertDialog.BUTTON_POSITIVE, "Limpar", (d, which) -> { });
        confirm.show();
        // ClickHandler2 kind 14 dismisses the dialog, deletes retro_saves and confirms with a toast.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickHandler2(confirm, 14, activity));
        return RenewHelper.UNIT;
    }
}

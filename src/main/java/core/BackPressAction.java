package core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.MobileMainActivity;
import com.lanvefen.mobile.R;

import app.core.ClickHandler2;

/**
 * BACK on the phone's main screen: from any tab it returns to the home tab; on the home tab it
 * asks whether to leave the app (ClickHandler2 action 6 closes everything).
 */
public final class BackPressAction implements Runnable {
    public final MobileMainActivity activity;
    public final int kind;

    public BackPressAction(MobileMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.bottomNav != null && activity.bottomNav.getSelectedItemId() != R.id.nav_inicio) {
            activity.selectNavItem(R.id.nav_inicio);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Sair")
                .setMessage("Deseja sair do aplicativo?")
                .setNegativeButton("Cancelar", null)
                .create();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sair", (d, which) -> { });
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler2(dialog, 6, activity)));
        dialog.show();
    }
}

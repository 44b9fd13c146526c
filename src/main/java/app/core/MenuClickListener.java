package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.HistoryActivity;
import com.lanvefen.MobileLoginActivity;

/**
 * Menu rows of the phone profile screen, by kind: 0 favourites and 1 watch history (both in
 * HistoryActivity), 2 the DNS/VPN choice, 3 change the parental password, 4 renew the
 * subscription (the panel's check_mac reply carries the payment options) and 5 sign out.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int kind;

    public MenuClickListener(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        switch (kind) {
            case 0:
            case 1:
                // HistoryActivity opens on history; its side button switches to the favourites.
                fragment.startActivity(new Intent(context, HistoryActivity.class));
                return;
            case 2:
                ProfileController controller = fragment.getProfileController();
                if (controller != null) {
                    controller.toggle();
                }
                return;
            case 3: {
                // Same dialog as the settings screen: current password, then the new 4 digits.
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(50, 20, 50, 0);
                EditText current = new EditText(context);
                current.setHint("Senha Atual");
                current.setInputType(18);
                layout.addView(current);
                EditText next = new EditText(context);
                next.setHint("Nova Senha");
                next.setInputType(18);
                layout.addView(next);
                new AlertDialog.Builder(context)
                        .setTitle("Alterar Senha Parental")
                        .setView(layout)
                        .setPositiveButton("SALVAR", new PasswordDialogListener(current, next, context, 2))
                        .setNegativeButton("CANCELAR", null)
                        .show();
                return;
            }
            case 4: {
                Toast.makeText(context, "Verificando opções de pagamento...", Toast.LENGTH_SHORT).show();
                // The reply (null on failure) is shown on the UI thread by DispatchTask2 kind 8.
                ServiceLocator.get().getSyncManager().checkMac2(null, DeviceIdentity.getMacAddress(context), null, result -> {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new DispatchTask2(result, 8, fragment));
                    }
                });
                return;
            }
            default:
                new AlertDialog.Builder(context)
                        .setTitle("Sair")
                        .setMessage("Deseja realmente sair da sua conta?")
                        .setPositiveButton("Sair", (dialog, which) -> signOut())
                        .setNegativeButton("Cancelar", null)
                        .show();
        }
    }

    /**
     * Clears the saved DNS, favourites, history and login data, then returns to the login screen
     * as the only screen of the task.
     */
    private void signOut() {
        Activity activity = fragment.requireActivity();
        SessionStore session = ServiceLocator.get().sessionStore();
        session.currentDns = null;
        session.preferences.edit().remove("CURRENT_DNS").apply();
        activity.getSharedPreferences("FAVORITES_PREFS", Context.MODE_PRIVATE).edit().clear().apply();
        activity.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE).edit().clear().apply();
        SharedPreferences prefs = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
        Intent intent = new Intent(activity, MobileLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Serves four settings buttons through one click listener whose action code picks the job. Code 0
 * closes SettingsActivity and code 1 opens a dialog to change the parental password. Code 2
 * empties the app cache and resets repository sync state. Any other code shows a toast saying the
 * app is already up to date.
 */
package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.SettingsActivity;

import java.io.File;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SettingsActivity settingsActivity = this.activity;
        switch (action) {
            case 0: {
                int defaultValue = SettingsActivity.DEFAULT_INT;
                settingsActivity.finish();
                return;
            }
            case 1: {
                int defaultValue = SettingsActivity.DEFAULT_INT;
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(settingsActivity);
                alertBuilder.setTitle("Alterar Senha Parental");
                LinearLayout linearLayout = new LinearLayout(settingsActivity);
                // 1 is LinearLayout.VERTICAL, which stacks the current-password field above the
                // new one.
                linearLayout.setOrientation(1);
                linearLayout.setPadding(50, 20, 50, 0);
                EditText editText = new EditText(settingsActivity);
                editText.setHint("Senha Atual");
                // 18 is InputType.TYPE_CLASS_NUMBER (2) plus TYPE_NUMBER_VARIATION_PASSWORD (16),
                // giving a masked numeric field.
                editText.setInputType(18);
                linearLayout.addView(editText);
                EditText editText2 = new EditText(settingsActivity);
                editText2.setHint("Nova Senha");
                editText2.setInputType(18);
                linearLayout.addView(editText2);
                alertBuilder.setView(linearLayout);
                // Both fields and the activity go to PasswordDialogListener with mode 2, which
                // runs on SALVAR. CANCELAR has no listener, so it only dismisses the dialog.
                alertBuilder.setPositiveButton("SALVAR", new PasswordDialogListener(editText, editText2, settingsActivity, 2));
                alertBuilder.setNegativeButton("CANCELAR", null);
                alertBuilder.show();
                return;
            }
            case 2: {
                int defaultValue = SettingsActivity.DEFAULT_INT;
                try {
                    File cacheDir = settingsActivity.getCacheDir();
                    // A null or non-directory cache path skips this whole step silently, with no
                    // toast and no sync-state reset.
                    if (cacheDir != null && cacheDir.isDirectory()) {
                        SettingsActivity.deleteRecursively(cacheDir);
                        // Sync state is cleared only after the delete returns, so a failure there
                        // leaves it in place. Any Exception from either call shows the error toast
                        // instead of the success one.
                        ServiceLocator.getInstance().getRepository().clearSyncState(settingsActivity);
                        Toast.makeText(settingsActivity, "Cache limpo com sucesso!", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (Exception e) {
                    Toast.makeText(settingsActivity, "Erro ao limpar cache.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default: {
                int defaultValue = SettingsActivity.DEFAULT_INT;
                Toast.makeText(settingsActivity, "Seu aplicativo j\u00e1 est\u00e1 na vers\u00e3o mais recente.", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}

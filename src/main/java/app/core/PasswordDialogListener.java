package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvefen.SettingsActivity;

/**
 * "Save" of the change-parental-password dialog. The current password must match the stored one
 * (app_prefs "parental_password", "0000" until changed); the new one must have 4 digits.
 */
public final class PasswordDialogListener implements DialogInterface.OnClickListener {
    public static final String PREFS = "app_prefs";
    public static final String KEY = "parental_password";
    public static final String DEFAULT_PASSWORD = "0000";

    public final EditText currentField;
    public final EditText newField;
    /** The screen that shows the dialog (settings or the phone profile). */
    public final Context activity;
    public final int mode;

    public PasswordDialogListener(EditText currentField, EditText newField, Context activity, int mode) {
        this.currentField = currentField;
        this.newField = newField;
        this.activity = activity;
        this.mode = mode;
    }

    /** The stored parental password, "0000" when none was saved. */
    public static String storedPassword(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, DEFAULT_PASSWORD);
        return saved == null || saved.isEmpty() ? DEFAULT_PASSWORD : saved;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String current = currentField.getText().toString().trim();
        String next = newField.getText().toString().trim();
        if (!current.equals(storedPassword(activity))) {
            Toast.makeText(activity, "Senha atual incorreta.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (next.length() != 4) {
            Toast.makeText(activity, "A nova senha deve ter 4 dígitos.", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY, next).apply();
        Toast.makeText(activity, "Senha alterada com sucesso!", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}

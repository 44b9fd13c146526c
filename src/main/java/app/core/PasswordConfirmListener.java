package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * "OK" of the restricted-area password dialog (kind 0 movie screen, 2 series screen). The typed
 * text is compared with the parental password (app_prefs "parental_password", "0000" until
 * changed): a match runs onConfirm, anything else tells the user and runs onCancel.
 */
public final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final EditText input;
    public final Action onConfirm;
    public final Action onCancel;
    public final int kind;

    public PasswordConfirmListener(Context context, EditText input, Action onConfirm, Action onCancel, int kind) {
        this.context = context;
        this.input = input;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String typed = input.getText().toString().trim();
        if (typed.equals(PasswordDialogListener.storedPassword(context))) {
            onConfirm.run();
            return;
        }
        Toast.makeText(context, "Senha incorreta", Toast.LENGTH_SHORT).show();
        if (onCancel != null) {
            onCancel.run();
        }
    }
}

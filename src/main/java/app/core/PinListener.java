package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * "OK" of the "Área Restrita" PIN prompt (kind 1: search results). The typed text is compared
 * with the parental password; a match runs the unlock callback, anything else only tells the user.
 */
public final class PinListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Context context;
    public final Action2 onUnlock;
    public final int kind;

    public PinListener(EditText input, Context context, Action2 onUnlock, int kind) {
        this.input = input;
        this.context = context;
        this.onUnlock = onUnlock;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String typed = input.getText().toString().trim();
        if (typed.equals(PasswordDialogListener.storedPassword(context))) {
            onUnlock.invoke(null);
            return;
        }
        Toast.makeText(context, "Senha incorreta", Toast.LENGTH_SHORT).show();
    }
}

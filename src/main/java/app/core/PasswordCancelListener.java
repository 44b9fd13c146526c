package app.core;

import android.content.DialogInterface;

/** "Cancelar" of the restricted-area password dialog: runs the cancel action, when there is one. */
public final class PasswordCancelListener implements DialogInterface.OnClickListener {
    public final Action onCancel;
    public final int kind;

    public PasswordCancelListener(Action onCancel, int kind) {
        this.onCancel = onCancel;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onCancel != null) {
            onCancel.run();
        }
    }
}

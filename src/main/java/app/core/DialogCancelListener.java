package app.core;

import android.content.DialogInterface;

/**
 * Negative button of a password prompt: closes the dialog and runs the cancel handler.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final Action onCancel;
    public final int mode;

    public DialogCancelListener(Action onCancel, int mode) {
        this.onCancel = onCancel;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (onCancel != null) {
            onCancel.run();
        }
    }
}

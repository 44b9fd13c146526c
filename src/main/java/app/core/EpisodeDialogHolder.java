package app.core;

import android.app.Dialog;

/**
 * An open episode picker: the dialog and the callback that receives the picked episode. Picking
 * an episode runs the callback and then closes the picker.
 */
public final class EpisodeDialogHolder {
    public final Dialog dialog;
    public final Object callback;

    public EpisodeDialogHolder(Dialog dialog, Object callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    /** Dismisses the picker if it is still showing. */
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

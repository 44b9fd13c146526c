/*
 * Dismisses the dialog given at construction when its view is clicked; onClick acts the same for
 * every kind.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

/** Close button of a dialog. */
public final class DialogActionListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogActionListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

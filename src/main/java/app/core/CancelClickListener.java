package app.core;

import android.app.Dialog;
import android.view.View;

/**
 * The cancel/close button of a custom dialog (PIN entry, messages, profile, option panels,
 * confirmations): it only dismisses the dialog. kind tells the screens' buttons apart and changes
 * nothing.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public CancelClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

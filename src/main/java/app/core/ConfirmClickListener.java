package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

/**
 * The confirm button of the four-digit parental PIN dialog. The digits are compared with the
 * parental password ({@link PasswordDialogListener#storedPassword}, "0000" until changed): a match
 * closes the dialog and runs onSuccess (an {@link Action} or a Runnable); a wrong PIN is reported,
 * the boxes are cleared and the first one gets the focus again. owner is the screen that showed the
 * dialog; kind tells the screens apart (1 main, 5 profile, 7 settings, 8 TV player).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final List pinFields;
    public final Object owner;
    public final Dialog dialog;
    public final Object onSuccess;
    public final int kind;

    public ConfirmClickListener(List pinFields, Object owner, Dialog dialog, Object onSuccess, int kind) {
        this.pinFields = pinFields;
        this.owner = owner;
        this.dialog = dialog;
        this.onSuccess = onSuccess;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = dialog.getContext();
        StringBuilder pin = new StringBuilder();
        for (Object field : pinFields) {
            pin.append(((EditText) field).getText().toString().trim());
        }
        if (pin.toString().equals(PasswordDialogListener.storedPassword(context))) {
            dialog.dismiss();
            if (onSuccess instanceof Action) {
                ((Action) onSuccess).run();
            } else if (onSuccess instanceof Runnable) {
                ((Runnable) onSuccess).run();
            }
            return;
        }
        Toast.makeText(context, "PIN incorreto", Toast.LENGTH_SHORT).show();
        for (Object field : pinFields) {
            ((EditText) field).setText("");
        }
        if (!pinFields.isEmpty()) {
            ((EditText) pinFields.get(0)).requestFocus();
        }
    }
}

package app.core;

import android.app.Dialog;
import android.view.View;

import com.lanvefen.MainActivity;

/** "ENTENDI" of MainActivity's restricted-access message: closes it and runs the follow-up action. */
public final class MessageDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    /** Whether the message was the blocked one (otherwise expired). */
    public final boolean blocked;
    public final MainActivity activity;
    public final Action afterClose;

    public MessageDialogCloseListener(Dialog dialog, boolean blocked, MainActivity activity, Action afterClose) {
        this.dialog = dialog;
        this.blocked = blocked;
        this.activity = activity;
        this.afterClose = afterClose;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.afterClose.run();
    }
}

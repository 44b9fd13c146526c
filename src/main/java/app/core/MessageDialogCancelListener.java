package app.core;

import android.content.DialogInterface;

import com.lanvefen.MainActivity;

/** Back on MainActivity's restricted-access message: the same follow-up as closing it (kind 0). */
public final class MessageDialogCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;
    public final int kind;

    public MessageDialogCancelListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        new MainActivityAction(this.activity, this.kind).run();
    }
}

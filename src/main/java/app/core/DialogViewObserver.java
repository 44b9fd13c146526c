package app.core;

import android.view.View;

import java.util.Objects;

public final class DialogViewObserver implements ChangeObserver {
    public final DialogHost dialog;

    public DialogViewObserver(DialogHost dialogHost) {
        this.dialog = dialogHost;
    }

    @Override
    public final void onChanged(Object t) {
        // A null value is ignored.
        if (t != null) {
            {
                View view;
                DialogHost dialogHost = this.dialog;
                // Does nothing unless the host shows its view as a dialog.
                if (dialogHost.showsDialog) {
                    view = dialogHost.requireView();
                    // A view already inside a container cannot become the dialog's content, so
                    // this logs an error and stops.
                    if (view.getParent() != null) {
                        Logger2.error("DialogFragment can not be attached to a container view");
                        return;
                    } else if (dialogHost.shownDialog != null) {
                        if (LogGate.isEnabled(3)) {
                            Objects.toString(dialogHost.shownDialog);
                        }
                        // Content is set only once a dialog exists.
                        dialogHost.shownDialog.setContentView(view);
                    }
                } else {
                    return;
                }
            }
        }
    }
}

/*
 * Reacts to a non-null value from a lifecycle source by installing a dialog fragment's root view
 * as the content of its Dialog. Nothing happens if the value is null, if the fragment is not
 * showing as a dialog, or if it has no Dialog yet.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import java.util.Objects;

public final class DialogViewObserver implements Observer {
    public final DialogFragment dialog;

    public DialogViewObserver(DialogFragment dialogHost) {
        this.dialog = dialogHost;
    }

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            {
                View view;
                DialogFragment dialogHost = this.dialog;
                if (dialogHost.getShowsDialog()) {
                    view = dialogHost.requireView();
                    // A view that already has a parent cannot become the dialog's content, so this
                    // case is logged and the view is left where it is.
                    if (view.getParent() != null) {
                        Logger2.error("DialogFragment can not be attached to a container view");
                        return;
                    } else if (dialogHost.getDialog() != null) {
                        if (FragmentManager.isLoggingEnabled(3)) {
                            Objects.toString(dialogHost.getDialog());
                        }
                        dialogHost.getDialog().setContentView(view);
                    }
                } else {
                    return;
                }
            }
        }
    }
}

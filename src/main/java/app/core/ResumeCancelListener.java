package app.core;

import android.content.DialogInterface;

/**
 * Back or an outside tap on the resume dialog (kind 0 movie, 1 series) counts as "start over".
 */
public final class ResumeCancelListener implements DialogInterface.OnCancelListener {
    public final Object activity;
    public final TaskRunner startOverAction;
    public final int kind;

    public ResumeCancelListener(Object activity, TaskRunner startOverAction, int kind) {
        this.activity = activity;
        this.startOverAction = startOverAction;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        startOverAction.run();
    }
}

package app.core;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Ten-second countdown of the resume dialog (kind 0 movie, 1 series): the counter shows the seconds
 * left, and when it runs out while the dialog is still open, playback continues from the saved
 * position.
 */
public final class ResumeCountdownTimer extends CountDownTimer {
    public static final long DURATION_MS = 10_000L;

    public final TextView counterView;
    public final Dialog dialog;
    public final ResumeDialogAction continueAction;
    public final int kind;

    public ResumeCountdownTimer(TextView counterView, Dialog dialog, ResumeDialogAction continueAction, int kind) {
        super(DURATION_MS, 1000L);
        this.counterView = counterView;
        this.dialog = dialog;
        this.continueAction = continueAction;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so the first tick shows 10 and the last one 1.
        long seconds = (millisUntilFinished + 999L) / 1000L;
        counterView.setText("Continuando em " + seconds + "s");
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            continueAction.run();
        }
    }
}

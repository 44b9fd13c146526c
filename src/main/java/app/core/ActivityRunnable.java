package app.core;

import android.view.View;

/**
 * Login screen UI steps run on the UI thread. Kind 0: a login attempt started (progress shown,
 * attempt number in the info text). Kind 1: the idle state when the screen opens.
 */
public final class ActivityRunnable implements Runnable {
    public final BaseLoginActivity activity;
    public final int kind;

    public ActivityRunnable(BaseLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseLoginActivity a = activity;
        if (kind == 0) {
            a.progressBar.setVisibility(View.VISIBLE);
            a.loadingInfo.setText(a.attempts > 1 ? "Conectando... (tentativa " + a.attempts + ")" : "Conectando...");
            return;
        }
        a.progressBar.setVisibility(View.GONE);
        a.loadingInfo.setText("");
    }
}

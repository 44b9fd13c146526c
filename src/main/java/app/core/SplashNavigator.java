package app.core;

import android.content.Intent;

import com.lanvefen.LoginActivity;
import com.lanvefen.SplashActivity;

/**
 * Posted by the TV splash when its timer starts. Kind 0 leaves the splash for the login screen,
 * which restores a saved session on its own, and closes the splash so Back does not return to it.
 */
public final class SplashNavigator implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashNavigator(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The splash may have been closed while the timer ran.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}

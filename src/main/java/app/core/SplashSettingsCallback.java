package app.core;

import android.os.Handler;
import android.os.Looper;

import com.lanvefen.ConfigResponse;
import com.lanvefen.MobileSplashActivity;

/**
 * Receives the phone splash's config (null when the panel did not answer) and hands it to
 * {@link SplashConfigRunnable} once the splash has been shown for at least
 * {@link #MIN_SPLASH_MS} since {@code startTime}.
 */
public final class SplashSettingsCallback implements ListCallback {
    /** Shortest time the splash stays on screen. */
    static final long MIN_SPLASH_MS = 2000L;

    public final long startTime;
    public final MobileSplashActivity activity;

    public SplashSettingsCallback(long startTime, MobileSplashActivity activity) {
        this.startTime = startTime;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        long elapsed = System.currentTimeMillis() - startTime;
        long delay = Math.max(0L, MIN_SPLASH_MS - elapsed);
        ConfigResponse config = result instanceof ConfigResponse ? (ConfigResponse) result : null;
        new Handler(Looper.getMainLooper()).postDelayed(new SplashConfigRunnable(activity, config, 0), delay);
    }
}

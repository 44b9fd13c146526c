package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches one activity while it is recreated on an old API level: once the old instance is
 * destroyed without having been stopped, the stop it missed is queued through ActivityRestarter.
 */
public final class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    /** Token of the instance being recreated, set by PostedTask kind 1 before the relaunch. */
    public Object currentlyRecreatingToken;
    public Activity activity;
    public final int recreatingHashCode;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public RecreationCallbacks(Activity activity) {
        this.activity = activity;
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The old instance was destroyed without a stop: stop it now, once.
        if (destroyed && !stopQueued && !started && activity.hashCode() == recreatingHashCode) {
            final Object token = currentlyRecreatingToken;
            final Activity old = activity;
            if (token != null) {
                stopQueued = true;
                ActivityRestarter.mainHandler.postAtFrontOfQueue(() -> ActivityRestarter.stopActivity(token, old));
            }
            currentlyRecreatingToken = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            destroyed = true;
        }
    }
}

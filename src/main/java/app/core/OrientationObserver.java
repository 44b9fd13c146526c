package app.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.activity.OnBackPressedCallback;

/**
 * BACK while the mobile player is fullscreen: leaves fullscreen instead of leaving the screen.
 * It is enabled only while fullscreen (see LiveTvFragment.setFullscreenLayout).
 */
public final class OrientationObserver extends OnBackPressedCallback {
    public final LiveTvFragment fragment;
    public final int kind;

    public OrientationObserver(LiveTvFragment fragment, int kind) {
        super(false);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.setLandscape(false);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        fragment.setFullscreenLayout(false);
    }
}

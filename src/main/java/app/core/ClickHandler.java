/*
 * Click listener whose action is fixed by the mode given at construction. Modes 0 and 1 launch
 * only while the activity is not paused. Any other mode resumes: it clears the paused flag, posts
 * a MenuOverlayTask, hides the menu, unpauses the emulator view if one exists, and resumes the
 * core.
 */
package app.core;

import android.view.View;

import com.pribenia.flix.NativeGameActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final NativeGameActivity activity;

    public ClickHandler(final NativeGameActivity activity, final int selector) {
        this.mode = selector;
        this.activity = activity;
    }

    public final void onClick(final View v) {
        final NativeGameActivity activity = this.activity;

        switch (this.mode) {
            case 0:
                if (!activity.paused) {
                    activity.launch();
                }
                break;

            case 1:
                if (!activity.paused) {
                    activity.launch();
                }
                break;

            default:
                // The flag is cleared first, so later mode 0 or 1 clicks can launch.
                activity.paused = false;

                activity.runOnUiThread(new MenuOverlayTask(activity, 7));

                activity.hideMenu();

                if (activity.emulatorView != null) activity.emulatorView.setCorePaused(false);

                activity.resumeCore();
                break;
        }
    }
}

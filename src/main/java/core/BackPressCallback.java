package core;

import androidx.activity.OnBackPressedCallback;

/** An always-enabled back callback that hands the press to its action. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final BackPressAction action;

    public BackPressCallback(BackPressAction action) {
        super(true);
        this.action = action;
    }

    @Override
    public void handleOnBackPressed() {
        action.run();
    }
}

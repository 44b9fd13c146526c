package app.core;

import android.app.Activity;
import android.view.View;

/**
 * "Voltar" in the games settings screens: target 1 (the mapping screen) goes back to the control
 * type list, target 0 (the control type list) back to the games settings.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int target;

    public BackClickListener(Activity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (this.target == 1) {
            GamepadDialogs.showControlTypeDialog(this.activity);
        } else {
            GamepadDialogs.showGamesSettings(this.activity, null);
        }
    }
}

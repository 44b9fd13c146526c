package app.core;

import android.app.Activity;
import android.app.Dialog;

/**
 * Games settings option of MainActivity for one console (0 SNES, 1 PS1, 2 Neo Geo): closes the
 * settings dialog and opens the button mapping of that console.
 */
public final class RetroSystemAction implements Action {
    private static final String[] CONSOLES = {"snes", "ps1", "neogeo"};

    public final Dialog dialog;
    public final Activity activity;
    public final int system;

    public RetroSystemAction(Dialog dialog, Activity activity, int system) {
        this.dialog = dialog;
        this.activity = activity;
        this.system = system;
    }

    @Override
    public Object run() {
        this.dialog.dismiss();
        GamepadDialogs.showMappingDialog(this.activity, CONSOLES[this.system], null);
        return RenewHelper.UNIT;
    }
}

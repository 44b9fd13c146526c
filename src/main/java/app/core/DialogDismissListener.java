package app.core;

import android.content.DialogInterface;

/**
 * Clears the GamepadDialogs slot a dismissed dialog occupied: 0 and 1 the control slot (touch
 * controls and control type), 2 the mapping slot, 3 the settings slot. The slot is cleared only
 * while it still holds that dialog, since a newer dialog may already have taken it.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener, android.view.View.OnClickListener {
    public final int slot;
    /** The dialog a "close"/"no" button dismisses (main screen's retro dialogs use slot 5), or null. */
    public final DialogInterface dialog;

    public DialogDismissListener(int slot) {
        this.slot = slot;
        this.dialog = null;
    }

    public DialogDismissListener(DialogInterface dialog, int slot) {
        this.slot = slot;
        this.dialog = dialog;
    }

    /** A close button: dismisses its dialog. */
    @Override
    public void onClick(android.view.View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (this.slot) {
            case 0:
            case 1:
                if (GamepadDialogs.controlDialog == dialog) {
                    GamepadDialogs.controlDialog = null;
                }
                break;
            case 2:
                if (GamepadDialogs.mappingDialog == dialog) {
                    GamepadDialogs.mappingDialog = null;
                }
                break;
            default:
                if (GamepadDialogs.settingsDialog == dialog) {
                    GamepadDialogs.settingsDialog = null;
                }
                break;
        }
    }
}

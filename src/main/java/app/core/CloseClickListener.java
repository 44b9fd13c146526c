package app.core;

import android.app.Dialog;
import android.view.View;

/** "Fechar": target 1 closes the games settings dialog; any other target closes every games dialog. */
public final class CloseClickListener implements View.OnClickListener {
    public final int target;

    public CloseClickListener(int target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        dismiss(GamepadDialogs.settingsDialog);
        if (this.target != 1) {
            dismiss(GamepadDialogs.controlDialog);
            dismiss(GamepadDialogs.mappingDialog);
        }
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

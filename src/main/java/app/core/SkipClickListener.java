/*
 * Ends one step of rapid button mapping by skipping it: a click closes the step's dialog and opens
 * the mapping step at the next position for the same activity, console and button list, so the
 * skipped button is left unmapped.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.List;

/** "Pular este botão" in rapid mapping: closes the step and goes on with the next button. */
public final class SkipClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final String consoleName;
    public final List<String> buttons;
    public final int position;

    public SkipClickListener(Dialog dialog, Activity activity, String consoleName, List<String> buttons, int position) {
        this.dialog = dialog;
        this.activity = activity;
        this.consoleName = consoleName;
        this.buttons = buttons;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the next step opens.
        this.dialog.dismiss();
        // The list and console name pass on unchanged, so every step indexes the same buttons.
        GamepadDialogs.showRapidMapping(this.position + 1, this.activity, this.consoleName, this.buttons);
    }
}

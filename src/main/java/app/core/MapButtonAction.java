/*
 * Opens a key-capture dialog for one button of one console. It first closes any open mapping
 * dialog, then builds a dark, centred panel that names the button, and hands the row position and
 * console name to KeyCaptureDialog. Cancelling the capture calls GamepadDialogs.showMappingDialog
 * with the same position, so the mapping list comes back on that row.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the mapping screen: asks for the key of one button and saves it (see KeyCaptureDialog).
 * Back leaves the capture and reopens the mapping screen on the same row.
 */
public final class MapButtonAction implements Action {
    public final Activity activity;
    public final String consoleName;
    public final int position;
    public final String buttonName;

    public MapButtonAction(Activity activity, String consoleName, int position, String buttonName) {
        this.activity = activity;
        this.consoleName = consoleName;
        this.position = position;
        this.buttonName = buttonName;
    }

    @Override
    public Object run() {
        Activity activity = this.activity;
        // The mapping dialog is dismissed first so that only the capture dialog is on screen; when
        // none is open the field is null and this step is skipped.
        Dialog mapping = GamepadDialogs.mappingDialog;
        if (mapping != null) {
            mapping.dismiss();
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding is 24 dp converted to pixels by GamepadDialogs.dp, and it is applied equally
        // on all four sides.
        int pad = GamepadDialogs.dp(activity, 24);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.parseColor("#141414"));

        TextView instruction = new TextView(activity);
        instruction.setText("Pressione a tecla ou botão para:");
        instruction.setTextColor(Color.WHITE);
        instruction.setTextSize(14);
        instruction.setGravity(Gravity.CENTER);
        layout.addView(instruction);

        TextView name = new TextView(activity);
        name.setText(this.buttonName);
        name.setTextColor(Color.parseColor("#EF4444"));
        name.setTextSize(22);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setGravity(Gravity.CENTER);
        name.setPadding(0, GamepadDialogs.dp(activity, 12), 0, GamepadDialogs.dp(activity, 12));
        layout.addView(name);

        TextView hint = new TextView(activity);
        hint.setText("(Voltar para cancelar)");
        hint.setTextColor(Color.parseColor("#888888"));
        hint.setTextSize(11);
        hint.setGravity(Gravity.CENTER);
        layout.addView(hint);

        KeyCaptureDialog dialog = new KeyCaptureDialog(this.position, activity, this.consoleName, null);
        dialog.setView(layout);
        // Back cancels the dialog, and this listener then reopens the mapping screen at this row's
        // position; closing the dialog by a plain dismiss does not run it.
        dialog.setOnCancelListener(d -> GamepadDialogs.showMappingDialog(activity, this.consoleName, this.position));
        dialog.show();
        // The window is sized after show(), with a width of 320 dp and a height of -2, the
        // WRAP_CONTENT value, so it fits its three text lines.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(GamepadDialogs.dp(activity, 320), -2);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        return null;
    }
}

package app.core;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.List;

/**
 * Waits for one key or gamepad button and saves it as the mapping of button {@code position} of
 * the console. With a button list (rapid mapping) it then goes on with the next button; without
 * one it returns to the mapping screen with that button selected. Back is never captured.
 */
public final class KeyCaptureDialog extends AlertDialog {
    public final int position;
    public final Activity activity;
    public final String consoleName;
    public final List<String> buttons;

    public KeyCaptureDialog(int position, Activity activity, String consoleName, List<String> buttons) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.position = position;
        this.activity = activity;
        this.consoleName = consoleName;
        this.buttons = buttons;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return super.dispatchKeyEvent(event);
        }
        // Consumed on both edges; the mapping is taken on the first press only.
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
            return true;
        }
        String console = ControllerMapper.normalizeName(this.consoleName);
        this.activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit()
                .putInt(ControllerMapper.buildPrefKey(this.position, console), keyCode)
                .apply();
        dismiss();
        if (this.buttons != null) {
            GamepadDialogs.showRapidMapping(this.position + 1, this.activity, this.consoleName, this.buttons);
        } else {
            Toast.makeText(this.activity, "Botão mapeado: " + KeyEvent.keyCodeToString(keyCode).replace("KEYCODE_", ""), Toast.LENGTH_SHORT).show();
            GamepadDialogs.showMappingDialog(this.activity, this.consoleName, this.position);
        }
        return true;
    }
}

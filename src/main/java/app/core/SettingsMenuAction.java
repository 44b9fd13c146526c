/*
 * Action bound to one entry of the games settings menus. run() switches on the entry number and
 * opens the matching GamepadDialogs screen, turns on the game's button edit mode, or opens the
 * system Bluetooth screen. It returns null in every case.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.pribenia.flix.NativeGameActivity;

/**
 * Entries of the games settings screens: 0 controls per emulator, 1 drag the touch buttons into
 * place (only inside a running game), 2 back to the games settings, 3 touch controls, 4 the
 * system Bluetooth settings for pairing a controller.
 */
public final class SettingsMenuAction implements Action {
    public final Activity activity;
    public final int entry;

    public SettingsMenuAction(Activity activity, int entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public Object run() {
        Activity activity = this.activity;
        switch (this.entry) {
            case 0:
                GamepadDialogs.showControlTypeDialog(activity);
                break;
            case 1:
                // Edit mode needs a running NativeGameActivity; from any other screen only a toast
                // is shown.
                if (activity instanceof NativeGameActivity) {
                    // Both static menu dialogs are closed before edit mode starts; dismiss skips
                    // any that is still null.
                    dismiss(GamepadDialogs.controlDialog);
                    dismiss(GamepadDialogs.settingsDialog);
                    NativeGameActivity game = (NativeGameActivity) activity;
                    // The flag is set before MenuOverlayTask kind 7 is handed to the UI thread, so
                    // that task already sees editMode on.
                    game.editMode = true;
                    game.runOnUiThread(new MenuOverlayTask(game, 7));
                } else {
                    Toast.makeText(activity, "Abra um jogo para ajustar a posição dos botões", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                GamepadDialogs.showGamesSettings(activity, null);
                break;
            case 3:
                GamepadDialogs.showTouchControls(activity);
                break;
            // Besides entry 4, any number outside 0..3 also lands here and opens the Bluetooth
            // settings.
            default:
                try {
                    // startActivity throws when no activity handles the Bluetooth settings intent;
                    // the catch turns that into a toast instead of a crash.
                    activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                } catch (Exception e) {
                    Toast.makeText(activity, "Configurações de Bluetooth indisponíveis", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return null;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Runs once a choice is confirmed. Kind 1 (parental control, after the right PIN) unlocks adult
 * content and turns the switch on. Kind 2 (control type list) makes the console the active input
 * profile and opens its mapping screen.
 */
public final class PinVerifier implements Action {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /** Parental control: the profile's preferences, its switch and the fragment. */
    public PinVerifier(SharedPreferences preferences, SwitchCompat switchCompat, ProfileFragment fragment, int kind) {
        this.first = preferences;
        this.second = switchCompat;
        this.third = fragment;
        this.kind = kind;
    }

    /** Control type: the activity to read preferences from, the console id and the activity to show dialogs on. */
    public PinVerifier(Context context, String console, Activity activity, int kind) {
        this.first = context;
        this.second = console;
        this.third = activity;
        this.kind = kind;
    }

    @Override
    public Object run() {
        if (this.kind == 1) {
            SharedPreferences preferences = (SharedPreferences) this.first;
            SwitchCompat switchCompat = (SwitchCompat) this.second;
            ProfileFragment fragment = (ProfileFragment) this.third;
            preferences.edit().putBoolean("parental_control_unlocked", true).apply();
            switchCompat.setChecked(true);
            Toast.makeText(fragment.requireContext(), "Conteúdo adulto desbloqueado!", Toast.LENGTH_SHORT).show();
            return null;
        }
        Context context = (Context) this.first;
        String console = (String) this.second;
        Activity activity = (Activity) this.third;
        context.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit().putString("active_profile", console).apply();
        Toast.makeText(context, "Controle ativo: " + ControllerMapper.consoleName(console), Toast.LENGTH_SHORT).show();
        GamepadDialogs.showMappingDialog(activity, console, null);
        return null;
    }
}

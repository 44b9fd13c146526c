package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pribenia.flix.NativeGameActivity;

/**
 * Buttons of the touch controls screen, saved in retro_input_settings: 0 switches the layout
 * between SNES and PS1, 1 shows or hides the virtual controller, 2 steps the opacity through
 * 20..100%. The screen is then reopened to show the new value, and a running game rebuilds its
 * overlay.
 */
public final class TouchSettingAction implements Action {
    private static final float[] OPACITY_STEPS = {0.2f, 0.4f, 0.6f, 0.8f, 1.0f};

    public final Context context;
    public final Activity activity;
    public final int setting;

    public TouchSettingAction(Context context, Activity activity, int setting) {
        this.context = context;
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public Object run() {
        SharedPreferences prefs = this.context.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        switch (this.setting) {
            case 0: {
                String layout = prefs.getString("virtual_layout", "snes");
                editor.putString("virtual_layout", "ps1".equals(layout) ? "snes" : "ps1");
                break;
            }
            case 1:
                editor.putBoolean("virtual_enabled", !prefs.getBoolean("virtual_enabled", true));
                break;
            default: {
                float opacity = prefs.getFloat("virtual_opacity", 0.6f);
                float next = OPACITY_STEPS[0];
                for (float step : OPACITY_STEPS) {
                    if (step > opacity + 0.01f) {
                        next = step;
                        break;
                    }
                }
                editor.putFloat("virtual_opacity", next);
                break;
            }
        }
        editor.apply();
        if (this.activity instanceof NativeGameActivity) {
            ((NativeGameActivity) this.activity).updateUi();
        }
        GamepadDialogs.showTouchControls(this.activity);
        return null;
    }
}

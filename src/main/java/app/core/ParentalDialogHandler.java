/*
 * Sets the flag first, then saves it, then redraws, so the toggle is redrawn from the new value. A
 * short toast confirms the change.
 */
package app.core;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.SettingsActivity;

/**
 * Runs once the parental PIN was accepted on the settings screen: turns the adult channels on,
 * stores SHOW_ADULT_CHANNELS and redraws the toggle.
 */
public final class ParentalDialogHandler implements Runnable {
    public final BooleanHolder holder;
    public final SharedPreferences preferences;
    public final SettingsActivity activity;
    public final TextView statusText;
    public final ImageView statusIcon;

    public ParentalDialogHandler(BooleanHolder holder, SharedPreferences preferences, SettingsActivity activity, TextView statusText, ImageView statusIcon) {
        this.holder = holder;
        this.preferences = preferences;
        this.activity = activity;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
    }

    @Override
    public void run() {
        // Must be set before updateToggleView below, which is handed this holder to pick the
        // toggle's text and icon.
        holder.value = true;
        // apply() saves the preference without blocking the UI thread, and the setting outlasts
        // this screen.
        preferences.edit().putBoolean("SHOW_ADULT_CHANNELS", true).apply();
        SettingsActivity.updateToggleView(holder, statusText, statusIcon);
        Toast.makeText(activity, "Canais adultos ativados", Toast.LENGTH_SHORT).show();
    }
}

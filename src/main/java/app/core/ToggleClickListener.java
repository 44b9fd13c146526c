/*
 * Handles clicks on two settings toggles of a SettingsActivity, chosen by mode, which the
 * constructors set through their parameter order. Mode 0 flips the duplicate-grouping value, saves
 * it under GROUP_DUPLICATES and updates the status label, icon and a toast. In mode 1, a click
 * while adult channels are on switches them off at once; a click while they are off only opens a
 * PIN dialog whose confirm button gets a ParentalDialogHandler built from the same holder,
 * preferences and views. The shared BooleanHolder carries the current value from click to click.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.SettingsActivity;
import com.lanvefen.mobile.R;

import java.util.Iterator;
import java.util.List;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final BooleanHolder holder;
    public final SharedPreferences preferences;
    public final SettingsActivity activity;
    public final TextView statusText;
    public final ImageView statusIcon;

    /**
     * Preferences before activity selects mode 0, the duplicate-grouping toggle.
     */
    public ToggleClickListener(BooleanHolder holder, SharedPreferences preferences, SettingsActivity activity, TextView statusText, ImageView statusIcon) {
        this.mode = 0;
        this.holder = holder;
        this.preferences = preferences;
        this.activity = activity;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int defaultInt = SettingsActivity.DEFAULT_INT;
                BooleanHolder booleanHolder = this.holder;
                // The value is flipped first, so the stored preference, label, icon and toast all
                // show the new value: false becomes true, "Ativado" and the checked box.
                booleanHolder.value = !booleanHolder.value;
                // apply() writes the preference in the background, so the click does not wait for
                // the disk.
                this.preferences.edit().putBoolean("GROUP_DUPLICATES", booleanHolder.value).apply();
                boolean enabled = booleanHolder.value;
                TextView textView = this.statusText;
                ImageView imageView = this.statusIcon;
                if (enabled) {
                    textView.setText("Ativado");
                    imageView.setImageResource(android.R.drawable.checkbox_on_background);
                } else {
                    textView.setText("Desativado");
                    imageView.setImageResource(android.R.drawable.checkbox_off_background);
                }
                String message;
                if (booleanHolder.value) {
                    message = "Canais duplicados serão agrupados";
                } else {
                    message = "Exibindo todos os canais";
                }
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                int defaultInt = SettingsActivity.DEFAULT_INT;
                BooleanHolder booleanHolder = this.holder;
                boolean enabled = booleanHolder.value;
                SettingsActivity settingsActivity = this.activity;
                SharedPreferences sharedPreferences = this.preferences;
                TextView textView = this.statusText;
                ImageView imageView = this.statusIcon;
                // While adult channels are off, this branch changes neither the holder nor the
                // preferences itself.
                if (!enabled) {
                    ParentalDialogHandler parentalDialogHandler = new ParentalDialogHandler(booleanHolder, sharedPreferences, settingsActivity, textView, imageView);
                    View dialogView = LayoutInflater.from(settingsActivity).inflate(R.layout.layout_parental_control, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity).setView(dialogView);
                    // With cancelable off, the back key and touches outside the dialog do not
                    // close it.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    // The four PIN fields in order; each gets a PinTextWatcher with its own index
                    // and the whole list.
                    List<EditText> pinFields = ArrayUtils.listOf((EditText) dialogView.findViewById(R.id.pin_1), (EditText) dialogView.findViewById(R.id.pin_2), (EditText) dialogView.findViewById(R.id.pin_3), (EditText) dialogView.findViewById(R.id.pin_4));
                    Iterator<EditText> iterator = pinFields.iterator();
                    int position = 0;
                    while (iterator.hasNext()) {
                        int nextPosition = position + 1;
                        // The index check fails only on int overflow, which a list of four fields
                        // never reaches.
                        if (position >= 0) {
                            EditText editText = iterator.next();
                            editText.addTextChangedListener(new PinTextWatcher(position, 2, pinFields));
                            position = nextPosition;
                        } else {
                            ArrayUtils.throwIndexOverflow();
                            throw null;
                        }
                    }
                    ((Button) dialogView.findViewById(R.id.btn_confirm)).setOnClickListener(new ConfirmClickListener(pinFields, settingsActivity, dialog, parentalDialogHandler, 7));
                    ((Button) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(new CancelClickListener(dialog, 14));
                    // The confirm button receives the fields, dialog and handler, and cancel
                    // receives only the dialog, both before the dialog is shown.
                    dialog.show();
                } else {
                    // Switching adult channels off needs no PIN: the holder, SHOW_ADULT_CHANNELS
                    // and the view update at once.
                    booleanHolder.value = false;
                    sharedPreferences.edit().putBoolean("SHOW_ADULT_CHANNELS", booleanHolder.value).apply();
                    SettingsActivity.updateToggleView(booleanHolder, textView, imageView);
                    Toast.makeText(settingsActivity, "Canais adultos desativados", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Activity before preferences selects mode 1, the adult-channel toggle; the two constructors
     * differ only in this order.
     */
    public ToggleClickListener(BooleanHolder holder, SettingsActivity activity, SharedPreferences preferences, TextView statusText, ImageView statusIcon) {
        this.mode = 1;
        this.holder = holder;
        this.activity = activity;
        this.preferences = preferences;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
    }
}

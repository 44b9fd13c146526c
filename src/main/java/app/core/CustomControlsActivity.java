/*
 * Builds the whole screen in code with no layout file: a title, four menu buttons and a "Voltar"
 * link stacked in a vertical column, all inside a ScrollView. Each button only hands off to
 * GamepadDialogs, which opens and owns the dialogs. This activity keeps no state of its own, so
 * recreating it loses nothing. All padding and margins go through GamepadDialogs.dp with this
 * activity as the context.
 */
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Phone screen behind the retro tab's "Controles" button: the control type and the button mapping
 * of each console, opened in the shared GamepadDialogs menus (settings in "retro_input_settings").
 */
public final class CustomControlsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's setup runs first, before this method builds and sets the content view.
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = GamepadDialogs.dp(this, 24);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.parseColor("#0F172A"));

        TextView title = new TextView(this);
        title.setText("Configurar controles");
        title.setTextColor(Color.parseColor("#EF4444"));
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(0, 0, 0, GamepadDialogs.dp(this, 16));
        layout.addView(title);

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each button fills the width at its own
        // height. The four buttons share this one params object, so each gets the same 12 bottom
        // margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = GamepadDialogs.dp(this, 12);
        // The callback passed to makeMenuButton must return a value, so each lambda ends with
        // return null after opening its dialog.
        layout.addView(GamepadDialogs.makeMenuButton(this, "Tipo de controle",
                () -> { GamepadDialogs.showControlTypeDialog(this); return null; }), params);
        // One mapping per console, with the names the retro filters use.
        layout.addView(GamepadDialogs.makeMenuButton(this, "Mapear botões: SNES",
                () -> { GamepadDialogs.showMappingDialog(this, "snes", null); return null; }), params);
        // The console key is the only thing that differs between the three mapping buttons; the
        // third argument is null for all of them.
        layout.addView(GamepadDialogs.makeMenuButton(this, "Mapear botões: PS1",
                () -> { GamepadDialogs.showMappingDialog(this, "ps1", null); return null; }), params);
        layout.addView(GamepadDialogs.makeMenuButton(this, "Mapear botões: Neo Geo",
                () -> { GamepadDialogs.showMappingDialog(this, "neogeo", null); return null; }), params);

        TextView back = new TextView(this);
        back.setText("Voltar");
        back.setTextColor(Color.parseColor("#EF4444"));
        back.setTextSize(14);
        back.setGravity(Gravity.END);
        back.setPadding(0, GamepadDialogs.dp(this, 8), 0, 0);
        // finish() closes only this activity, so the user returns to whatever screen started it.
        back.setOnClickListener(v -> finish());
        layout.addView(back);

        // A ScrollView holds a single child, so the whole column goes in as one view.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }
}

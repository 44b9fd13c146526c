/*
 * Adapter for the create-room game list. ArrayAdapter inflates or reuses the row, which must be a
 * TextView for the cast to hold. The adapter then overwrites the text, colours, padding and
 * background for each item.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvefen.RetroGame;

import java.util.List;

/**
 * Rows of the create-room game picker: each row shows the game's name and platform in white on
 * the dialog's dark background, highlighted while focused or pressed (D-pad and touch).
 */
public final class GameListAdapter extends ArrayAdapter<Object> {

    public GameListAdapter(Context context, int resource, List<Object> games) {
        super(context, resource, games);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter reuses convertView when one is given, so every style property is set
        // again below, not only on first inflation.
        TextView row = (TextView) super.getView(position, convertView, parent);
        RetroGame game = (RetroGame) getItem(position);
        if (game != null) {
            // The label is the name, a bullet, then the category upper-cased with Locale.ROOT so
            // the result does not depend on the device language; null items skip this step.
            row.setText(game.getNome() + "  \u2022  " + game.getCategoria().toUpperCase(java.util.Locale.ROOT));
        }
        row.setTextColor(Color.WHITE);
        row.setTextSize(14.0F);
        row.setPadding(24, 18, 24, 18);
        StateListDrawable background = new StateListDrawable();
        ColorDrawable highlighted = new ColorDrawable(Color.parseColor("#4F46E5"));
        background.addState(new int[]{android.R.attr.state_focused}, highlighted);
        background.addState(new int[]{android.R.attr.state_pressed}, highlighted);
        background.addState(new int[]{android.R.attr.state_selected}, highlighted);
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        row.setBackground(background);
        return row;
    }
}

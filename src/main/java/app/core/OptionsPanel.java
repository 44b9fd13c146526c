package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

/**
 * Fills a dialog's vertical layout with focusable option rows, sized in dp by the given density.
 * Style 0 is the main screen's games menu, style 1 the retro area's settings; they differ only in
 * the focused colour.
 */
public final class OptionsPanel {
    public final Context context;
    public final LinearLayout container;
    public final float density;
    public final int style;

    public OptionsPanel(Context context, LinearLayout container, float density, int style) {
        this.context = context;
        this.container = container;
        this.density = density;
        this.style = style;
    }

    /** Adds a row that runs the action when clicked. */
    public TextView addOption(String label, Action action) {
        TextView row = makeRow(label);
        row.setOnClickListener(v -> action.run());
        return row;
    }

    /** Adds a row that invokes the function when clicked. */
    public TextView addOption(String label, Function0<?> action) {
        TextView row = makeRow(label);
        row.setOnClickListener(v -> action.invoke());
        return row;
    }

    private TextView makeRow(String label) {
        float d = this.density;
        TextView row = new TextView(this.context);
        row.setText(label);
        row.setTextColor(Color.WHITE);
        row.setTextSize(15.0f);
        row.setTypeface(Typeface.DEFAULT_BOLD);
        row.setGravity(Gravity.CENTER);
        row.setFocusable(true);
        row.setClickable(true);
        row.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), (int) (12 * d));

        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(8 * d);
        normal.setColor(Color.parseColor("#262626"));
        GradientDrawable focused = new GradientDrawable();
        focused.setCornerRadius(8 * d);
        focused.setColor(Color.parseColor(this.style == 1 ? "#EF4444" : "#E50914"));
        row.setBackground(normal);
        row.setOnFocusChangeListener(new FocusBackgroundListener(row, focused, normal, 3));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = (int) (12 * d);
        this.container.addView(row, params);
        return row;
    }
}

package app.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the A/B/X/Y buttons of the retro overlay, idle or pressed. The SNES layout uses
 * the console's colours (A red, B yellow, X blue, Y green); the PS1 layout those of its symbols
 * (circle red, cross blue, triangle green, square pink).
 */
public final class ActionButtonState {
    public final boolean ps1;
    public final DensityScaler scaler;

    public ActionButtonState(boolean ps1, DensityScaler scaler) {
        this.ps1 = ps1;
        this.scaler = scaler;
    }

    /** Colour of the button with this label ("A", "B", "X" or "Y"). */
    public int colorOf(String label) {
        switch (label) {
            case "A":
                return Color.parseColor("#E53935");
            case "B":
                return Color.parseColor(this.ps1 ? "#1E88E5" : "#FDD835");
            case "X":
                return Color.parseColor(this.ps1 ? "#43A047" : "#1E88E5");
            default:
                return Color.parseColor(this.ps1 ? "#EC407A" : "#43A047");
        }
    }

    /** A round background: dim fill while idle, full fill with a white ring while pressed. */
    public Drawable background(String label, boolean pressed) {
        int color = colorOf(label);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        if (pressed) {
            drawable.setColor(Color.argb(0xDD, Color.red(color), Color.green(color), Color.blue(color)));
            drawable.setStroke(((Number) this.scaler.invoke(2)).intValue(), -1);
        } else {
            drawable.setColor(Color.parseColor("#AA2A2A2A"));
            drawable.setStroke(((Number) this.scaler.invoke(2)).intValue(), color);
        }
        return drawable;
    }
}

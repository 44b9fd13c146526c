package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

/**
 * Builds the round A/B/X/Y buttons of the retro overlay. The PS1 layout shows the PlayStation
 * symbols in their places (A circle, B cross, X triangle, Y square). The label is kept as the
 * view's tag so ActionTouchListener can redraw the right button.
 */
public final class ActionButtonFactory {
    public final NativeGameActivity activity;
    public final boolean ps1;
    public final float scale;
    public final ActionButtonState state;
    public final DensityScaler scaler;

    public ActionButtonFactory(NativeGameActivity activity, boolean ps1, float scale, ActionButtonState state, DensityScaler scaler) {
        this.activity = activity;
        this.ps1 = ps1;
        this.scale = scale;
        this.state = state;
        this.scaler = scaler;
    }

    /** Text shown on the button with this label. */
    public String symbolOf(String label) {
        if (!this.ps1) {
            return label;
        }
        switch (label) {
            case "A":
                return "\u25cb";
            case "B":
                return "\u2715";
            case "X":
                return "\u25b3";
            default:
                return "\u25a1";
        }
    }

    /** A 60-unit round button; the placement action puts it in its spot of the action box. */
    public View g(String label, ButtonAction placement) {
        TextView button = new TextView(this.activity);
        button.setTag(label);
        button.setText(symbolOf(label));
        button.setTextColor(-1);
        button.setTextSize(this.scale * 18.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(17);
        button.setBackground(this.state.background(label, false));
        int size = ((Number) this.scaler.invoke(60)).intValue();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        placement.invoke(params);
        button.setLayoutParams(params);
        return button;
    }
}

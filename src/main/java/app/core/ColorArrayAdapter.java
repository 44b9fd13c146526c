/*
 * Array adapter for the drop-down of a MaterialAutoCompleteTextView that highlights the row whose
 * text equals the field's current text. The constructor stores the owning field and calls
 * updateColors. updateColors derives two ColorStateLists from the owner's selected-item ripple
 * color and selected-item color, and getView uses them when it builds a background for the
 * matching row. updateColors reads the owner only when it runs, so it has to run again after those
 * owner colors change.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ColorArrayAdapter extends ArrayAdapter {
    /**
     * Pressed-state ripple list: the ripple's pressed color under state_pressed and transparent 0
     * for every other state; null when the owner has no selected-item ripple color.
     */
    public ColorStateList rippleColors;
    /**
     * Tint list for the selected row's background; non-null only when the selected color is
     * nonzero and a ripple color exists.
     */
    public ColorStateList textColors;

    public ColorArrayAdapter(MaterialAutoCompleteTextView owner, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.owner = owner;
        updateColors();
    }

    public final MaterialAutoCompleteTextView owner;

    public final void updateColors() {
        MaterialAutoCompleteTextView textView = this.owner;
        ColorStateList colorStateList = null;
        if (textView.getSimpleItemSelectedRippleColor() != null) {
            // Only the pressed entry carries a color; the empty state set that follows matches any
            // other state and maps to 0, which is fully transparent.
            int[] pressedState = {android.R.attr.state_pressed};
            int[] pressedColors = {textView.getSimpleItemSelectedRippleColor().getColorForState(pressedState, 0), 0};
            int[][] pressedStates = {pressedState, new int[0]};
            this.rippleColors = new ColorStateList(pressedStates, pressedColors);
        } else {
            this.rippleColors = null;
        }
        if (textView.getSimpleItemSelectedColor() != 0) {
            if (textView.getSimpleItemSelectedRippleColor() != null) {
                // A negative attribute in a state set requires that state to be absent, so these
                // entries match selected-but-not-pressed and hovered-but-not-pressed.
                int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
                int colorForState = textView.getSimpleItemSelectedRippleColor().getColorForState(selectedState, 0);
                int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
                int colorForState2 = textView.getSimpleItemSelectedRippleColor().getColorForState(hoveredState, 0);
                // Each overlay is composited over the selected color; the last entry, under the
                // empty state set, is the plain selected color.
                int[] colors = {ColorUtils.compositeColors(colorForState, textView.getSimpleItemSelectedColor()), ColorUtils.compositeColors(colorForState2, textView.getSimpleItemSelectedColor()), textView.getSimpleItemSelectedColor()};
                int[][] states = {selectedState, hoveredState, new int[0]};
                colorStateList = new ColorStateList(states, colors);
            }
        }
        this.textColors = colorStateList;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        if (view2 instanceof TextView) {
            TextView textView = (TextView) view2;
            MaterialAutoCompleteTextView owner = this.owner;
            Drawable colorDrawable = null;
            // Only the currently selected item gets a highlighted background.
            if (owner.getText().toString().contentEquals(textView.getText())) {
                // A selected color of 0 leaves the background null, and setBackground(null) below
                // then clears any background left on a reused row view.
                if (owner.getSimpleItemSelectedColor() != 0) {
                    colorDrawable = new ColorDrawable(owner.getSimpleItemSelectedColor());
                    // The tint and ripple are added only when rippleColors is set; the ripple
                    // wraps the color drawable as content and has no mask layer.
                    if (rippleColors != null) {
                        colorDrawable.setTintList(textColors);
                        colorDrawable = new RippleDrawable(rippleColors, colorDrawable, null);
                    }
                }
            }
            textView.setBackground(colorDrawable);
        }

        return view2;
    }
}

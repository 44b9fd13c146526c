/*
 * Builds one focusable, clickable text chip per addButton call and appends it to the container
 * given at construction, so chips appear in call order. A state list switches the chip's
 * background when it gains focus, and the selected flag picks its base color. Clicks reach the
 * supplied Action through an ActionClickListener.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvefen.MainActivity;

public final class ChipButtonBuilder implements ViewFactory {
    public final MainActivity activity;
    public final LinearLayout container;
    public final float density;

    public ChipButtonBuilder(MainActivity activity, LinearLayout container, float density) {
        this.activity = activity;
        this.container = container;
        this.density = density;
    }

    /**
     * obj must be a Boolean: null fails the unboxing with a NullPointerException, and any other
     * type fails the cast. The method returns the shared RenewHelper.UNIT value, not the created
     * view.
     */
    public final Object addButton(String str, Object obj, final Action action) {
        int backgroundColor;
        MainActivity mainActivity = this.activity;
        ViewGroup viewGroup = this.container;
        float density = this.density;
        boolean selected = ((Boolean) obj).booleanValue();
        androidx.media3.common.Player appLog = MainActivity.player;
        TextView textView = new TextView(mainActivity);
        textView.setText(str);
        textView.setTextColor(-1);
        textView.setTextSize(14.0f);
        textView.setGravity(17);
        // Sizes scale from dp to pixels and truncate on the int cast; at density 2.0 this gives 32
        // px horizontal and 20 px vertical padding.
        int horizontalPadding = (int) (density * 16.0f);
        int verticalPadding = (int) (density * 10.0f);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setFocusable(true);
        textView.setClickable(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (selected) {
            backgroundColor = -14277082;
        } else {
            backgroundColor = 301989887;
        }
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(6.0f * density);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(-1767148);
        gradientDrawable2.setCornerRadius(6.0f * density);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The focused entry must come before the empty state set, because a StateListDrawable uses
        // the first matching entry and the empty set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable2);
        stateListDrawable.addState(new int[0], gradientDrawable);
        textView.setBackground(stateListDrawable);
        // The chip wraps its content in both directions, and its left margin reuses the 10 dp
        // vertical padding value to space chips apart.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = verticalPadding;
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new ActionClickListener(action, 1));
        viewGroup.addView(textView);
        return RenewHelper.UNIT;
    }
}

package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

/**
 * Builds the plain buttons of the retro game's touch overlay. The d-pad form (made with the
 * background callback) gives arrow cells that the d-pad box's DpadTouchListener drives; the row
 * form (row 0 SELECT/START, row 1 the shoulder buttons) gives buttons that press their own input
 * while touched. Sizes go through the DensityScaler, so they follow density and the user scale.
 */
public final class ButtonFactory {
    public final NativeGameActivity activity;
    public final float scale;
    /** CallbackDispatcher kind 5: pressed flag -> arrow background. Null for the row form. */
    public final CallbackDispatcher background;
    public final DensityScaler scaler;
    /** 0 the SELECT/START row, 1 the shoulder rows, -1 the d-pad. */
    public final int row;

    public ButtonFactory(NativeGameActivity activity, float scale, CallbackDispatcher background, DensityScaler scaler) {
        this.activity = activity;
        this.scale = scale;
        this.background = background;
        this.scaler = scaler;
        this.row = -1;
    }

    public ButtonFactory(NativeGameActivity activity, float scale, DensityScaler scaler, NativeGameActivity target, int row) {
        this.activity = target;
        this.scale = scale;
        this.background = null;
        this.scaler = scaler;
        this.row = row;
    }

    private int px(int units) {
        return ((Number) this.scaler.invoke(units)).intValue();
    }

    /** A d-pad arrow cell, 56 units square; the placement action sets its rules in the d-pad box. */
    public View g(String label, ButtonAction placement) {
        TextView arrow = new TextView(this.activity);
        arrow.setText(label);
        arrow.setTextColor(-1);
        arrow.setTextSize(this.scale * 18.0f);
        arrow.setGravity(17);
        arrow.setBackground((Drawable) this.background.invoke(Boolean.FALSE));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px(56), px(56));
        placement.invoke(params);
        arrow.setLayoutParams(params);
        return arrow;
    }

    /**
     * A row button that holds input {@code index} (the NativeGameActivity index: 6 START,
     * 7 SELECT, 10 L1, 11 R1, 12 L2, 13 R2) while a finger is on it. In edit mode it leaves the
     * touch to its row, which is then dragged.
     */
    public View g(int index, String label) {
        TextView button = new TextView(this.activity);
        button.setText(label);
        button.setTextColor(-1);
        button.setTextSize(this.scale * (this.row == 0 ? 11.0f : 13.0f));
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(17);
        button.setBackground(rowBackground(false));
        LinearLayout.LayoutParams params = this.row == 0
                ? new LinearLayout.LayoutParams(px(64), px(28))
                : new LinearLayout.LayoutParams(px(56), px(36));
        params.leftMargin = px(6);
        params.rightMargin = px(6);
        button.setLayoutParams(params);
        NativeGameActivity game = this.activity;
        button.setOnTouchListener((v, e) -> {
            if (game.editMode) {
                return false;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    game.setDpadState(index, true);
                    v.setBackground(rowBackground(true));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    game.setDpadState(index, false);
                    v.setBackground(rowBackground(false));
                    return true;
                default:
                    return true;
            }
        });
        return button;
    }

    private Drawable rowBackground(boolean pressed) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(px(this.row == 0 ? 14 : 8));
        drawable.setColor(Color.parseColor(pressed ? "#AAEF4444" : "#AA2A2A2A"));
        drawable.setStroke(px(1), pressed ? -1 : Color.parseColor("#88FFFFFF"));
        return drawable;
    }
}

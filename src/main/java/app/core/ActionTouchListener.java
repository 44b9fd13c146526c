package app.core;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

/**
 * Touch handler of the A/B/X/Y box of the retro overlay. In edit mode it drags the box and saves
 * its place (action_tx/action_ty). Otherwise every finger on the box presses the button under it,
 * so two buttons can be held at once and a finger can slide from one to the next. X and Y only
 * count when the layout has them.
 */
public final class ActionTouchListener implements View.OnTouchListener {
    /** NativeGameActivity input index of A, B, X and Y. */
    private static final int[] INDICES = {4, 5, 8, 9};

    public final NativeGameActivity activity;
    public final FloatHolder touchOffsetX;
    public final FloatHolder touchOffsetY;
    public final SharedPreferences prefs;
    public final DensityScaler scaler;
    public final boolean hasXyButtons;
    public final ActionButtonState state;
    private final BooleanHolder[] pressed;
    private final TextView[] buttons;

    public ActionTouchListener(NativeGameActivity activity, FloatHolder touchOffsetX, FloatHolder touchOffsetY,
                               SharedPreferences prefs, DensityScaler scaler, boolean hasXyButtons,
                               BooleanHolder aPressed, TextView aButton, ActionButtonState state,
                               BooleanHolder bPressed, TextView bButton, BooleanHolder xPressed, TextView xButton,
                               BooleanHolder yPressed, TextView yButton) {
        this.activity = activity;
        this.touchOffsetX = touchOffsetX;
        this.touchOffsetY = touchOffsetY;
        this.prefs = prefs;
        this.scaler = scaler;
        this.hasXyButtons = hasXyButtons;
        this.state = state;
        this.pressed = new BooleanHolder[]{aPressed, bPressed, xPressed, yPressed};
        this.buttons = new TextView[]{aButton, bButton, xButton, yButton};
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (this.activity.editMode) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchOffsetX.value = v.getTranslationX() - e.getRawX();
                    this.touchOffsetY.value = v.getTranslationY() - e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float newX = e.getRawX() + this.touchOffsetX.value;
                    float newY = e.getRawY() + this.touchOffsetY.value;
                    v.setTranslationX(newX);
                    v.setTranslationY(newY);
                    this.prefs.edit().putFloat("action_tx", newX).putFloat("action_ty", newY).apply();
                    break;
                }
                default:
                    break;
            }
            return true;
        }
        int action = e.getActionMasked();
        // The finger being lifted (pointer up) no longer counts; up and cancel release everything.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        boolean releaseAll = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        int count = this.hasXyButtons ? 4 : 2;
        int slop = ((Number) this.scaler.invoke(8)).intValue();
        for (int b = 0; b < 4; b++) {
            boolean down = false;
            if (!releaseAll && b < count) {
                TextView button = this.buttons[b];
                for (int p = 0; p < e.getPointerCount() && !down; p++) {
                    if (p == lifted) {
                        continue;
                    }
                    float x = e.getX(p);
                    float y = e.getY(p);
                    down = x >= button.getLeft() - slop && x <= button.getRight() + slop
                            && y >= button.getTop() - slop && y <= button.getBottom() + slop;
                }
            }
            if (down != this.pressed[b].value) {
                this.pressed[b].value = down;
                this.activity.setDpadState(INDICES[b], down);
                this.buttons[b].setBackground(this.state.background((String) this.buttons[b].getTag(), down));
            }
        }
        return true;
    }
}

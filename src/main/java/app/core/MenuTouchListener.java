package app.core;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.pribenia.flix.NativeGameActivity;

/**
 * Drags one group of the virtual controls while the layout is being edited and saves where it was
 * left. The group index picks the saved keys: 0 the SELECT/START row, 1 the left shoulder row,
 * 2 the right shoulder row, 3 and 4 the MENU button (full overlay and MENU-only overlay).
 */
public final class MenuTouchListener implements View.OnTouchListener {
    /** Preference key prefix of each group; the keys are prefix + "_tx" and prefix + "_ty". */
    private static final String[] KEY_PREFIXES = {"center", "left_top", "right_top", "menu", "menu"};

    public final NativeGameActivity activity;
    public final FloatHolder touchOffsetX;
    public final FloatHolder touchOffsetY;
    public final SharedPreferences prefs;
    public final int group;

    public MenuTouchListener(NativeGameActivity activity, FloatHolder touchOffsetX, FloatHolder touchOffsetY,
                             SharedPreferences prefs, int group) {
        this.activity = activity;
        this.touchOffsetX = touchOffsetX;
        this.touchOffsetY = touchOffsetY;
        this.prefs = prefs;
        this.group = group;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Outside edit mode the touch is left to the group's buttons (and the MENU click).
        if (!activity.editMode) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The gap between translation and finger keeps the group from jumping to the finger.
                touchOffsetX.value = v.getTranslationX() - e.getRawX();
                touchOffsetY.value = v.getTranslationY() - e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float newX = e.getRawX() + touchOffsetX.value;
                float newY = e.getRawY() + touchOffsetY.value;
                v.setTranslationX(newX);
                v.setTranslationY(newY);
                String prefix = KEY_PREFIXES[group];
                prefs.edit().putFloat(prefix + "_tx", newX).putFloat(prefix + "_ty", newY).apply();
                break;
            }
            default:
                break;
        }
        return true;
    }
}

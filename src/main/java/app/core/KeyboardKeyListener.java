package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;

import com.lanvefen.SearchActivity;

/**
 * D-pad handling for one key of the on-screen keyboard: up from the top row returns to the search
 * field, right from the last column jumps to the first result.
 */
public final class KeyboardKeyListener implements View.OnKeyListener {
    public final int index;
    public final SearchActivity activity;

    public KeyboardKeyListener(int index, SearchActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        GridLayout grid = activity.keyboardGrid;
        int columns = Math.max(1, grid.getColumnCount());
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && index < columns) {
            activity.etSearch.requestFocus();
            return true;
        }
        boolean lastInRow = (index + 1) % columns == 0 || index == grid.getChildCount() - 1;
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && lastInRow && activity.rvResults.getChildCount() > 0) {
            activity.rvResults.getChildAt(0).requestFocus();
            return true;
        }
        return false;
    }
}

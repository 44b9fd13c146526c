package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.lanvefen.SearchActivity;

import java.util.List;

/**
 * One key of the on-screen keyboard. Keys 0-25 type their current label (letters, or the symbols
 * of the second page); key 26 switches pages, 27 types a space, 28 deletes the last character and
 * 29 clears the field. Typing goes through the search field, so its watcher runs the search.
 */
public final class KeyboardKeyClickListener implements View.OnClickListener {
    public static final int KEY_COUNT = 26, KEY_SWITCH = 26, KEY_SPACE = 27, KEY_DELETE = 28, KEY_CLEAR = 29;

    public final View button;
    public final SearchActivity activity;
    public final List<String> nums;
    public final List<String> letters;
    public final int index;

    public KeyboardKeyClickListener(View button, SearchActivity activity, List<String> nums, List<String> letters, int index) {
        this.button = button;
        this.activity = activity;
        this.nums = nums;
        this.letters = letters;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        EditText field = activity.etSearch;
        String text = field.getText().toString();
        if (index < KEY_COUNT) {
            String key = button instanceof TextView ? ((TextView) button).getText().toString() : letters.get(index);
            setText(field, text + key);
        } else if (index == KEY_SWITCH) {
            GridLayout grid = activity.keyboardGrid;
            // The grid's tag remembers the page: TRUE while the symbols are shown.
            boolean showNums = !Boolean.TRUE.equals(grid.getTag());
            grid.setTag(showNums);
            List<String> labels = showNums ? nums : letters;
            for (int i = 0; i < KEY_COUNT && i < grid.getChildCount() && i < labels.size(); i++) {
                View key = grid.getChildAt(i);
                if (key instanceof TextView) {
                    ((TextView) key).setText(labels.get(i));
                }
            }
            if (button instanceof TextView) {
                ((TextView) button).setText(showNums ? "ABC" : "123");
            }
        } else if (index == KEY_SPACE) {
            setText(field, text + " ");
        } else if (index == KEY_DELETE) {
            if (!text.isEmpty()) {
                setText(field, text.substring(0, text.length() - 1));
            }
        } else if (index == KEY_CLEAR) {
            setText(field, "");
        }
    }

    private static void setText(EditText field, String text) {
        field.setText(text);
        field.setSelection(text.length());
    }
}

package app.core;

import android.widget.TextView;

import com.lanvefen.Category;
import com.lanvefen.MainActivity;

/**
 * What the main screen does once the parental PIN was typed right: the PIN is remembered for this
 * screen (pinVerified), then mode 1 runs the held action (playing a restricted channel) and mode 2
 * opens the held restricted category in the channel list.
 */
public final class PinGuardedAction implements Action {
    public final MainActivity activity;
    public final int mode;
    public final Object target;

    public PinGuardedAction(MainActivity activity, int mode, Object target) {
        this.activity = activity;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object run() {
        activity.pinVerified = true;
        if (mode == 1) {
            ((Action) target).run();
            return RenewHelper.UNIT;
        }
        Category category = (Category) target;
        TextView selected = activity.tvSelectedCategory;
        if (selected != null) {
            selected.setText(category.getCategoryName());
        }
        activity.toggleCategoryList(false);
        activity.filterChannelsByCategory(category.getCategoryId());
        return RenewHelper.UNIT;
    }
}

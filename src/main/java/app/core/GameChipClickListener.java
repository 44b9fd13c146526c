/*
 * Handles a tap on one category chip of the create-room game picker. The click stores the chip's
 * key in the shared selectedCategory holder. It then rebuilds every chip's background so only the
 * matching chip gets the selected colour. Finally it hands the shared holders to
 * OnlineRoomCallback.filterGames to refresh the list. The ValueHolders are shared with
 * GameSearchWatcher, so a search or a chip change each filters on the latest category and query.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A category chip of the create-room dialog: selects the category, recolours the chips so only the
 * selected one is highlighted, and filters the games with the current search text.
 */
public final class GameChipClickListener implements View.OnClickListener {
    public final ValueHolder selectedCategory;
    public final String key;
    /**
     * Chip views, index-aligned with categories: chip i is matched against the second element of
     * the Pair at categories.get(i).
     */
    public final ArrayList chips;
    public final List categories;
    public final ValueHolder shownGames;
    public final ArrayList allGames;
    public final GameListAdapter adapter;
    public final ValueHolder query;

    public GameChipClickListener(ValueHolder selectedCategory, String key, ArrayList chips, List categories,
                                 ValueHolder shownGames, ArrayList allGames, GameListAdapter adapter, ValueHolder query) {
        this.selectedCategory = selectedCategory;
        this.key = key;
        this.chips = chips;
        this.categories = categories;
        this.shownGames = shownGames;
        this.allGames = allGames;
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public void onClick(View view) {
        // The key is stored before filtering because filterGames reads the category from this
        // holder.
        this.selectedCategory.value = this.key;
        for (int i = 0; i < this.chips.size(); i++) {
            TextView chip = (TextView) this.chips.get(i);
            String chipKey = (String) ((Pair) this.categories.get(i)).second;
            // A new drawable is built for each chip; e.g. with chip keys "a", "b", "c" and key
            // "b", only index 1 gets the selected base colour.
            chip.setBackground(chipBackground(this.key.equals(chipKey)));
        }
        OnlineRoomCallback.filterGames(this.allGames, this.adapter, this.shownGames, this.selectedCategory, this.query);
    }

    /** Same drawables OnlineRoomCallback builds: focused colour first, then the base colour. */
    private static Drawable chipBackground(boolean selected) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable focused = new GradientDrawable();
        focused.setShape(GradientDrawable.RECTANGLE);
        focused.setCornerRadius(24.0F);
        focused.setColor(Color.parseColor("#6366F1"));
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(24.0F);
        normal.setColor(Color.parseColor(selected ? "#4F46E5" : "#2D2D2D"));
        background.addState(new int[]{android.R.attr.state_focused}, focused);
        background.addState(new int[0], normal);
        return background;
    }
}

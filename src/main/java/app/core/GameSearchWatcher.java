/*
 * Updates the shared query holder on every edit of the search field and re-filters the create-room
 * game list through OnlineRoomCallback.filterGames, using the same category holder the chips write
 * to.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Filters the create-room game list as the search text changes, keeping the chosen category.
 */
public final class GameSearchWatcher implements TextWatcher {
    public final ArrayList allGames;
    public final GameListAdapter adapter;
    public final ValueHolder query;
    public final ValueHolder shownGames;
    public final ValueHolder selectedCategory;

    public GameSearchWatcher(ArrayList allGames, GameListAdapter adapter, ValueHolder query, ValueHolder shownGames, ValueHolder selectedCategory) {
        this.allGames = allGames;
        this.adapter = adapter;
        this.query = query;
        this.shownGames = shownGames;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so leading or trailing spaces do not change the filter; a null
        // Editable counts as an empty query.
        this.query.value = s != null ? s.toString().trim() : "";
        OnlineRoomCallback.filterGames(this.allGames, this.adapter, this.shownGames, this.selectedCategory, this.query);
    }
}

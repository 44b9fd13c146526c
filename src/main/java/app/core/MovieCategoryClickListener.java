/*
 * Handles clicks on the movie screen's buttons, and the action given at construction picks the
 * effect.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.SearchActivity;

/** Movie screen buttons: action 0 goes back, action 1 opens the search limited to movies. */
public final class MovieCategoryClickListener implements View.OnClickListener {
    public final MovieCategoryActivity activity;
    public final int action;

    public MovieCategoryClickListener(MovieCategoryActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 0 reaches the search below, so an unknown action also opens the
        // movie-filtered search.
        if (action == 0) {
            activity.finish();
            return;
        }
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("search_filter", "movies"));
    }
}

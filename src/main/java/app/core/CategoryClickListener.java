/*
 * Handles clicks on a series category screen: mode 0 closes the screen, and any other mode opens
 * the search screen with a filter of anime or series.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesCategoryActivity;

public final class CategoryClickListener implements View.OnClickListener {
    public final SeriesCategoryActivity activity;
    public final int mode;

    public CategoryClickListener(SeriesCategoryActivity seriesCategoryActivity, int mode) {
        this.mode = mode;
        this.activity = seriesCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        SeriesCategoryActivity seriesCategoryActivity = this.activity;
        switch (mode) {
            case 0:
                int defaultValue = SeriesCategoryActivity.DEFAULT_VALUE;
                seriesCategoryActivity.finish();
                break;
            default:
                int searchDefault = SeriesCategoryActivity.DEFAULT_VALUE;
                // IS_ANIME defaults to false when the launching intent lacks it, so the search
                // then uses the "series" filter.
                boolean isAnime = seriesCategoryActivity.getIntent().getBooleanExtra("IS_ANIME", false);
                seriesCategoryActivity.startActivity(new Intent(seriesCategoryActivity, (Class<?>) SearchActivity.class).putExtra("search_filter", isAnime ? "anime" : "series"));
                break;
        }
    }
}

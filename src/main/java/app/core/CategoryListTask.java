package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a loaded list on a category screen. For the movie screen it runs on the UI thread: an adult
 * category keeps only adult titles, any other category drops them. For the series screen it first
 * runs on a background thread, drops adult series while parental control is locked, and then posts
 * itself to the UI thread to show the result.
 */
public final class CategoryListTask implements Runnable {
    public final MovieCategoryActivity movieActivity;
    public final SeriesCategoryActivity seriesActivity;
    /** Movie screen: the category is adult. Series screen: the screen lists anime. */
    public final boolean flag;
    public final List items;
    /** Series screen: the filtered list, once the background pass has run. */
    private List filtered;

    public CategoryListTask(boolean isAnime, List items, SeriesCategoryActivity activity) {
        this.seriesActivity = activity;
        this.movieActivity = null;
        this.flag = isAnime;
        this.items = items;
    }

    public CategoryListTask(MovieCategoryActivity activity, boolean adultCategory, List items) {
        this.movieActivity = activity;
        this.seriesActivity = null;
        this.flag = adultCategory;
        this.items = items;
    }

    @Override
    public void run() {
        if (movieActivity != null) {
            showMovies();
        } else if (filtered == null) {
            filterSeries();
        } else {
            showSeries();
        }
    }

    private void showMovies() {
        MovieCategoryActivity activity = movieActivity;
        ArrayList result = new ArrayList();
        for (Object item : items) {
            VodStream stream = (VodStream) item;
            boolean adult = ChannelFilter.isAdultContent(stream.getName(), stream.getCategoryId(), AppSession.vodCategories);
            if (adult == flag) {
                result.add(stream);
            }
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.movies.clear();
        activity.movies.addAll(result);
        RecyclerView.Adapter adapter = activity.moviesView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        activity.updateCountText(result.size());
        activity.setEmptyState(result.isEmpty());
    }

    private void filterSeries() {
        SeriesCategoryActivity activity = seriesActivity;
        ArrayList result = new ArrayList();
        for (Object item : items) {
            SeriesStream series = (SeriesStream) item;
            if (activity.isParentalUnlocked
                    || !ChannelFilter.isAdultContent(series.getName(), series.getCategoryId(), AppSession.seriesCategories)) {
                result.add(series);
            }
        }
        filtered = result;
        activity.runOnUiThread(this);
    }

    private void showSeries() {
        SeriesCategoryActivity activity = seriesActivity;
        activity.progressBar.setVisibility(View.GONE);
        activity.series.clear();
        activity.series.addAll(filtered);
        RecyclerView.Adapter adapter = activity.rvSeries.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        activity.updateCountText(filtered.size());
        activity.setEmptyState(filtered.isEmpty());
    }
}

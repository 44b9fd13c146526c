package app.core;

import com.lanvefen.Category;
import com.lanvefen.Episode;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Results for the series details screen. Mode 0 receives the series category list and fills the
 * suggestions row with other series of the same category (only kids categories while the series
 * is restricted); mode 1 receives a season index and shows it; mode 2 receives an episode and
 * plays it.
 */
public final class ItemClickCallback {
    /** Most suggestions shown under a series. */
    public static final int MAX_SUGGESTIONS = 20;

    public final SeriesDetailsActivity activity;
    public final int mode;

    public ItemClickCallback(SeriesDetailsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public Object onResult(Object result) {
        SeriesDetailsActivity act = this.activity;
        switch (mode) {
            case 0: {
                List<SeriesStream> suggestions = suggestionsFor(act, (List) result);
                act.runOnUiThread(() -> act.rvSuggested.setAdapter(new MediaListAdapter(act, suggestions, 7)));
                break;
            }
            case 1:
                act.showSeasons(((Number) result).intValue());
                break;
            default:
                act.playEpisode((Episode) result);
                break;
        }
        return RenewHelper.UNIT;
    }

    /** Other series of the screen's category, in catalogue order, without repeats. */
    public static List<SeriesStream> suggestionsFor(SeriesDetailsActivity act, List categories) {
        Set<String> allowed = new HashSet<>();
        if (act.restrictedCategory && categories != null) {
            for (Object element : categories) {
                Category category = (Category) element;
                if (ChannelFilter.isKidsName(category.getCategoryName()) && !ChannelFilter.isAdult(category.getCategoryName())) {
                    allowed.add(category.getCategoryId());
                }
            }
        }
        ArrayList<SeriesStream> picks = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        seen.add(act.seriesId);
        for (Object element : (Iterable) AppSession.tvSeries) {
            SeriesStream stream = (SeriesStream) element;
            String categoryId = stream.getCategoryId();
            boolean sameCategory = categoryId != null && categoryId.equals(act.categoryId);
            if (!sameCategory || (act.restrictedCategory && !allowed.contains(categoryId))) {
                continue;
            }
            if (seen.add(stream.getSeriesId())) {
                picks.add(stream);
                if (picks.size() >= MAX_SUGGESTIONS) {
                    break;
                }
            }
        }
        return picks;
    }
}

package app.core;

import com.lanvefen.Category;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the "recently added" series list off the main thread: the newest series by
 * last_modified, one entry per series id, limited to anime (kids) categories in anime mode and
 * without anime-named categories while parental control is locked. The list then goes through
 * the same path as a server reply.
 */
public final class RecentSeriesLoader implements Runnable {
    /** How many series the "recent" pseudo-category shows. */
    public static final int LIMIT = 100;

    public final SeriesCategoryActivity activity;
    public final boolean isAnime;

    public RecentSeriesLoader(SeriesCategoryActivity activity, boolean isAnime) {
        this.activity = activity;
        this.isAnime = isAnime;
    }

    @Override
    public void run() {
        Set<String> kidsIds = isAnime ? ChannelFilter.kidsCategoryIds(AppSession.seriesCategories) : null;
        Set<String> hiddenIds = new HashSet<>();
        if (!isAnime && !activity.isParentalUnlocked) {
            for (Object element : (Iterable) AppSession.seriesCategories) {
                Category category = (Category) element;
                if (ChannelFilter.isAdult(category.getCategoryName())) {
                    hiddenIds.add(category.getCategoryId());
                }
            }
        }
        ArrayList<SeriesStream> picks = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (Object element : (Iterable) AppSession.tvSeries) {
            SeriesStream stream = (SeriesStream) element;
            String categoryId = stream.getCategoryId() == null ? "" : stream.getCategoryId().trim();
            if (kidsIds != null && !kidsIds.contains(categoryId)) {
                continue;
            }
            if (hiddenIds.contains(categoryId)) {
                continue;
            }
            if (seen.add(stream.getSeriesId())) {
                picks.add(stream);
            }
        }
        // Newest first; series without a usable timestamp go last, keeping catalogue order.
        Collections.sort(picks, (a, b) -> Long.compare(modifiedAt(b), modifiedAt(a)));
        List<SeriesStream> recent = picks.size() > LIMIT ? new ArrayList<>(picks.subList(0, LIMIT)) : picks;
        new CategorySelectCallback(activity, isAnime).apply(recent);
    }

    /** last_modified in epoch seconds, or 0 when missing or not a number. */
    public static long modifiedAt(SeriesStream stream) {
        String value = stream.getLastModified();
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

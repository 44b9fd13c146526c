package app.core;

import com.lanvefen.SeriesStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the series of one category from those in memory, off the main thread, and hands them to
 * the callback. Category "0" (or an empty id) means all series. Kind 12 reads AppConfig's series;
 * another kind filters the list given to {@link #filter}.
 */
public final class CategoryFilterTask implements Runnable {
    public final String categoryId;
    public final int kind;
    public final ListCallback callback;

    public CategoryFilterTask(String categoryId, int kind, ListCallback callback) {
        this.categoryId = categoryId;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(filter(categoryId, AppConfig.seriesStreams));
    }

    /** The series of the category, in list order; "0" or an empty id keeps them all. */
    public static List<SeriesStream> filter(String categoryId, List<SeriesStream> series) {
        if (categoryId.isEmpty() || categoryId.equals("0")) {
            return new ArrayList<>(series);
        }
        ArrayList<SeriesStream> result = new ArrayList<>();
        for (SeriesStream s : series) {
            String id = s.getCategoryId();
            if (id != null && id.trim().equals(categoryId)) {
                result.add(s);
            }
        }
        return result;
    }
}

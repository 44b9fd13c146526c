package app.core;

import com.lanvefen.SeriesStream;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Series of one category from the network. A reply for all series ("0") replaces the list in
 * memory; the callback gets the series of the category, or those in memory when the request fails.
 */
public final class CategoryFilterCallback<T> implements Callback<T> {
    public final String categoryId;
    public final int kind;
    public final ListCallback callback;

    public CategoryFilterCallback(String categoryId, int kind, ListCallback callback) {
        this.categoryId = categoryId;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call<T> call, Response<T> response) {
        List<SeriesStream> body = response.isSuccessful() ? (List<SeriesStream>) response.body() : null;
        if (body == null) {
            callback.onResult(CategoryFilterTask.filter(categoryId, AppConfig.seriesStreams));
            return;
        }
        if (categoryId.isEmpty() || categoryId.equals("0")) {
            AppConfig.updateSeriesStreams(body);
        }
        callback.onResult(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.getMessage();
        callback.onResult(CategoryFilterTask.filter(categoryId, AppConfig.seriesStreams));
    }
}

package app.core;

import com.lanvefen.Category;
import com.lanvefen.LiveStream;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the body of a successful reply, or null on an HTTP error or a failure, to a ListCallback.
 * Kind 3 (live categories) and 4 (live streams) also keep the list in memory, so later calls are
 * answered without the network; the other kinds (0 check_mac, 2 short EPG, 5 login by code,
 * 6 feedback) only forward.
 */
public final class ResultForwarder<T> implements Callback<T> {
    public final ListCallback callback;
    public final int kind;

    public ResultForwarder(ListCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.isSuccessful() ? response.body() : null;
        if (body != null) {
            if (kind == 3) {
                AppConfig.updateLiveCategories((List<Category>) body);
            } else if (kind == 4) {
                AppConfig.updateLiveStreams((List<LiveStream>) body);
            }
        }
        callback.onResult(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.getMessage();
        callback.onResult(null);
    }
}

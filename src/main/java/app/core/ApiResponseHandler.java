package app.core;

import com.lanvefen.CfcGame;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Panel replies that need the manager. Kind 0: the panel's football scraper, whose games are turned
 * into fixtures; kind 1: get_config, whose ConfigResponse is passed on as it is. Errors give null.
 */
public final class ApiResponseHandler<T> implements Callback<T> {
    public final ListCallback callback;
    public final IptvSyncManager manager;
    public final int kind;

    public ApiResponseHandler(ListCallback callback, IptvSyncManager manager, int kind) {
        this.callback = callback;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.isSuccessful() ? response.body() : null;
        if (kind == 0 && body != null) {
            callback.onResult(IptvSyncManager.cfcGamesToFixtures(manager, (List<CfcGame>) body));
            return;
        }
        callback.onResult(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.getMessage();
        callback.onResult(null);
    }
}

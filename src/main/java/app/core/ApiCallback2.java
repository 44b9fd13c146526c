package app.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a reply's body to its target, picked by kind: 28 is the main
 * screen's resolved-feedback list (an {@link Action2}), 29 the series details screen's category
 * list (an {@link ItemClickCallback}). An unsuccessful reply or a failed call hands on null.
 */
public final class ApiCallback2<T> implements Callback<T> {
    public final Object target;
    public final int kind;

    public ApiCallback2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        deliver(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.getMessage();
        deliver(null);
    }

    private void deliver(Object body) {
        switch (kind) {
            case 29:
                ((ItemClickCallback) target).onResult(body);
                break;
            default:
                ((Action2) target).invoke(body);
                break;
        }
    }
}

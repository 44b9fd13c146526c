package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.FixturesResponse;
import com.lanvefen.KidsCategoryActivity;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One callback for three callers, picked by kind: 0 reports the library sync's (step, total)
 * progress on the login screen, 1 is the kids screen's category chip pick (onItemSelected) and 27
 * hands the API-Football fixtures of a reply to a ListCallback (null on failure).
 */
public final class ApiCallback implements BinaryFunction, Callback<FixturesResponse> {
    public final Object target;
    public final int kind;

    public ApiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Sync progress: step of total, shown under the login progress bar. */
    @Override
    public Object apply(Object step, Object total) {
        if (kind == 0) {
            BaseLoginActivity activity = (BaseLoginActivity) target;
            activity.runOnUiThread(() -> {
                if (activity.loadingInfo != null) {
                    activity.loadingInfo.setText("Carregando conteúdo... " + step + "/" + total);
                }
            });
        }
        return Unit.INSTANCE;
    }

    /** Kids screen: marks the picked category, restyles the chips and filters the grid. */
    public void onItemSelected(String categoryId, String categoryName) {
        KidsCategoryActivity activity = (KidsCategoryActivity) target;
        activity.selectedCategory = categoryId;
        RecyclerView chips = activity.rvCategories;
        if (chips != null && chips.getAdapter() != null) {
            chips.getAdapter().notifyDataSetChanged();
        }
        activity.filterByCategory(categoryId, categoryName);
    }

    @Override
    public void onResponse(Call<FixturesResponse> call, Response<FixturesResponse> response) {
        FixturesResponse body = response.isSuccessful() ? response.body() : null;
        ((ListCallback) target).onResult(body != null ? body.getResponse() : null);
    }

    @Override
    public void onFailure(Call<FixturesResponse> call, Throwable t) {
        t.getMessage();
        ((ListCallback) target).onResult(null);
    }
}

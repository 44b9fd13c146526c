package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.EventsActivity;
import com.lanvefen.FixturesResponse;
import com.lanvefen.HistoryItem;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.mobile.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Results and clicks of the phone VOD screen, by kind: 0 a tab of the category strip was chosen,
 * 1 the football fixtures arrived (a list, or an API-Football FixturesResponse), 2 a fixture of the
 * football shelf was clicked, 3 a "continue watching" item was clicked. It is both a ListCallback
 * (requests, fixture list host) and a Function1 (list click handlers invoke it).
 */
public final class VodResultCallback implements ListCallback, Function1<Object, Unit> {
    public final VodFragment fragment;
    public final int kind;

    public VodResultCallback(VodFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        onResult(item);
        return Unit.INSTANCE;
    }

    @Override
    public void onResult(Object result) {
        // Results can arrive after the fragment left its activity; there is nothing to update then.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        switch (kind) {
            case 0:
                openTab(context, result);
                return;
            case 1:
                showFixtures(context, result);
                return;
            case 2: {
                // A fixture opens the events page of the panel config in the web view screen.
                String url = AppSession.eventsUrl;
                if (url != null && !StringUtils.isBlank(url)) {
                    Intent intent = new Intent(context, EventsActivity.class);
                    intent.putExtra("URL", url);
                    context.startActivity(intent);
                }
                return;
            }
            case 3:
                openHistoryItem(context, (HistoryItem) result);
                return;
            default:
        }
    }

    /** "Recomendações" is this screen; every other tab opens its catalogue. */
    private static void openTab(Context context, Object tab) {
        Intent intent;
        switch (String.valueOf(tab)) {
            case "Filmes":
                intent = new Intent(context, MovieCategoryActivity.class);
                break;
            case "Séries":
                intent = new Intent(context, SeriesCategoryActivity.class);
                break;
            case "Desenho animado":
                intent = new Intent(context, KidsCategoryActivity.class);
                break;
            case "Animes":
                intent = new Intent(context, SeriesCategoryActivity.class);
                intent.putExtra("IS_ANIME", true);
                break;
            case "Adultos":
                // The tab is only listed once parental control was unlocked.
                intent = new Intent(context, MovieCategoryActivity.class);
                intent.putExtra("CATEGORY_NAME", "Adultos");
                intent.putExtra("BYPASS_PASSWORD", true);
                break;
            default:
                return;
        }
        context.startActivity(intent);
    }

    /** Fills the football shelf; no fixtures (or a failed request) hide it. */
    private void showFixtures(Context context, Object result) {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        if (result instanceof FixturesResponse) {
            result = ((FixturesResponse) result).getResponse();
        }
        View shelf = root.findViewById(R.id.layout_football_shelf);
        RecyclerView recycler = root.findViewById(R.id.mobile_football_recycler);
        List<?> fixtures = result instanceof List ? (List<?>) result : null;
        if (fixtures == null || fixtures.isEmpty()) {
            if (shelf != null) {
                shelf.setVisibility(View.GONE);
            }
            return;
        }
        if (shelf != null) {
            shelf.setVisibility(View.VISIBLE);
        }
        if (recycler != null) {
            recycler.setAdapter(new MediaListAdapter(fixtures, new VodResultCallback(fragment, 2)));
        }
    }

    /** Same screens and extras as the poster shelves (see VodItemCallback). */
    private static void openHistoryItem(Context context, HistoryItem item) {
        Intent intent;
        if (item.getType() == ContentType.SERIES) {
            intent = new Intent(context, SeriesDetailsActivity.class);
            intent.putExtra("SERIES_ID", item.getId());
            intent.putExtra("SERIES_NAME", item.getName());
            intent.putExtra("SERIES_COVER", item.getIcon());
        } else {
            intent = new Intent(context, MovieDetailsActivity.class);
            intent.putExtra("STREAM_ID", item.getId());
            intent.putExtra("MOVIE_NAME", item.getName());
            intent.putExtra("STREAM_ICON", item.getIcon());
            String container = item.getContainer();
            intent.putExtra("CONTAINER", container != null ? container : "mp4");
        }
        intent.putExtra("CATEGORY_ID", item.getCategoryId());
        context.startActivity(intent);
    }
}

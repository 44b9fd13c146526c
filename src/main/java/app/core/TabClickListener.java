package app.core;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.lanvefen.MainActivity;
import com.lanvefen.mobile.R;

/**
 * The main screen's tab bar: a click marks the tab, hides every content area and shows the one of
 * that tab. A tab whose content was not loaded yet (or was reset by a reload) starts its loader;
 * the loaders' kinds are the ones reloadCurrentTab uses. Content the background load of all
 * sections already fetched is bound to the tab's views at once.
 */
public final class TabClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View tabRetro;
    public final View tabMovies;
    public final View tabSeries;
    public final View tabHighlights;
    public final View tabKids;
    public final View tabAnime;
    public final View tabExplore;
    public final View tabLive;

    public TabClickListener(MainActivity activity, View tabRetro, View tabMovies, View tabSeries, View tabHighlights,
            View tabKids, View tabAnime, View tabExplore, View tabLive) {
        this.activity = activity;
        this.tabRetro = tabRetro;
        this.tabMovies = tabMovies;
        this.tabSeries = tabSeries;
        this.tabHighlights = tabHighlights;
        this.tabKids = tabKids;
        this.tabAnime = tabAnime;
        this.tabExplore = tabExplore;
        this.tabLive = tabLive;
    }

    @Override
    public void onClick(View view) {
        MainActivity a = this.activity;
        a.selectedTabId = view.getId();
        a.selectTab(view);
        if (view == tabLive) {
            a.showTvLayout();
            return;
        }
        // Every other tab pauses the shared live player while its grid is on screen.
        if (MainActivity.player != null) {
            MainActivity.player.setPlayWhenReady(false);
        }
        if (view == tabHighlights || view == tabExplore) {
            a.showMainGrid();
            boolean highlights = view == tabHighlights;
            if (!(highlights ? a.highlightsLoaded : a.exploreLoaded)) {
                load(highlights ? 4 : 5);
            } else if (highlights) {
                a.rotateHighlightBanner();
            } else {
                a.bindExploreCards();
            }
            return;
        }
        a.hideAllGrids();
        if (view == tabMovies) {
            show(a.moviesGrid);
            if (!a.moviesLoaded) {
                load(0);
            } else {
                a.bindMovieBanners();
            }
        } else if (view == tabSeries) {
            show(a.seriesGrid);
            if (!a.seriesLoaded) {
                load(1);
            } else {
                a.bindSeriesBanners();
            }
        } else if (view == tabAnime) {
            show(a.animeGrid);
            if (!a.animeLoaded) {
                load(2);
            } else {
                a.cycleAnimeBanner();
            }
        } else if (view == tabKids) {
            show(a.kidsGrid);
            if (!a.kidsLoaded) {
                load(3);
            } else {
                a.bindKidsGrid();
            }
        } else if (view == tabRetro) {
            show(a.retroGrid);
            if (a.retroGames == null || a.retroGames.isEmpty()) {
                a.loadRetroGames();
            }
            View first = a.findViewById(R.id.btn_retro_filter_all);
            if (first != null) {
                first.requestFocus();
            }
        }
    }

    private static void show(View grid) {
        if (grid != null) {
            grid.setVisibility(View.VISIBLE);
        }
    }

    private void load(int kind) {
        CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadLambda(activity, null, kind), 3);
    }
}

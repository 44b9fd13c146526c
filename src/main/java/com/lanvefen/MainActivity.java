/*
 * Runs the main screen of a live TV and on-demand catalogue client: a tab bar switches between a
 * live player with channel and category lists and grids for movies, series, anime, kids,
 * highlights, explore and retro games. Catalogue data lives in the static AppSession.
 * loadLiveCategories and reloadCurrentTab copy it into categories and allChannels,
 * filterChannelsByCategory narrows and sorts it for the channel adapter, and playChannel feeds the
 * chosen stream to the static ExoPlayer, using the credentials read in onCreate. Tab content is
 * loaded by ContentLoadLambda coroutines on the lifecycle scope, and the static loadXTab helpers
 * move CatalogLoader work to the IO dispatcher. Banner binders post ActivityTask timers on
 * mainHandler, which hideAllGrids, onPause and onDestroy cancel and onResume restarts. onCreate
 * must bind the views first, because most methods call throwUninitialized when a view field is
 * still null.
 */
package com.lanvefen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import com.lanvefen.mobile.R;

import app.core.Action;
import app.core.ActionCallback;
import app.core.ActivityTask;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import app.core.ApiCallback2;
import app.core.AppSession;
import app.core.ArrayUtils;
import app.core.BaseActivity;
import app.core.BlockStatus;
import androidx.media3.exoplayer.DefaultLoadControl;
import app.core.ButtonAction;
import app.core.CallbackWrapper;
import app.core.CancelClickListener;
import app.core.CardClickListener;
import app.core.CatalogLoader;
import app.core.CategoryAdapter;
import app.core.CategoryListAdapter;
import app.core.ChannelCallback;
import app.core.ChannelFilter;
import app.core.ChannelFocusListener;
import app.core.CollectionUtils;
import app.core.ConfirmClickListener;
import app.core.ContentLoadLambda;
import app.core.ContentType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.core.ControlsHider;
import app.core.CoroutineBuilder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.core.DeviceIdentity;
import app.core.DialogButtonListener;
import app.core.DispatchAction;
import app.core.DispatchRunnable2;
import java.util.Collections;
import app.core.EpgCache;
import app.core.FavoritesFilter;
import app.core.HistoryStore;
import okhttp3.OkHttpClient;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import app.core.IntSorter;
import app.core.IptvSyncManager;
import androidx.lifecycle.LifecycleOwnerKt;
import app.core.ListUtils;
import kotlin.collections.CollectionsKt;
import app.core.MainActivityHandler;
import kotlinx.coroutines.Dispatchers;
import app.core.MainMenuClickListener;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.Timeline;
import app.core.MovieClickListener;
import app.core.NoOpClickListener;
import app.core.PinTextWatcher;
import app.core.PlayChannelAction;
import app.core.PlaybackEventHandler;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import app.core.ProfileController;
import app.core.PendingRequests;
import app.core.RetroFilterFocusListener;
import app.core.ScrollFocusTask;
import app.core.SeriesClickListener;
import app.core.ServiceLocator;
import app.core.StreamRetryTask;
import app.core.StringUtils;
import app.core.StringUtils2;
import app.core.TabClickListener;
import app.core.TabFocusListener;
import app.core.TabState;
import app.core.TaskRunner;
import kotlin.Unit;
import app.core.UseCaseConfigUtils;
import app.core.ValueHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Every field is public and many helper objects are built with this activity as an argument, which
 * gives those helpers direct access to its lists, flags and views.
 */
public final class MainActivity extends BaseActivity {
    /** The companion holder other screens read the main screen's shared state through. */
    public static final app.core.MainActivityCompanion Companion = new app.core.MainActivityCompanion();
    /** Read by click handlers to make sure this class is initialised; always 0. */
    public static final int DEFAULT_INT = 0;

    /**
     * Static, so one player is shared by every MainActivity instance. showTvLayout creates it only
     * when it is null, and onDestroy releases it and sets it back to null.
     */
    public static volatile ExoPlayer player;
    /**
     * Set by playChannel only while a player exists. showAlternativeStreams, showTvLayout and
     * onResume read it to resume, re-open or re-select the channel last played.
     */
    public static volatile LiveStream currentLiveStream;
    /**
     * Set in onCreate. onDestroy clears it only when it still points at the activity being
     * destroyed, so a newer instance's reference survives an older one's teardown.
     */
    public static volatile WeakReference activityRef;
    public TextView tvChannelNameEpg;
    /**
     * Reset to 0 by cycleAnimeBanner whenever the anime banner timer is started; the other banner
     * indexes follow the same pattern in their bind methods.
     */
    public int animeBannerIndex;
    public View notificationBadge;
    public View tabLoadingOverlay;
    public int highlightsBannerIndex;
    public TextView tvTabLoadingMessage;
    /**
     * Debounced search step posted by scheduleSearch. Both scheduleSearch and
     * hideTabLoadingOverlay cancel it through mainHandler before replacing or discarding it.
     */
    public DispatchRunnable2 searchRunnable;
    /**
     * playChannel removes this from mainHandler and clears it once a channel plays without a
     * block.
     */
    public ControlsHider pendingBlockCheck;
    /** Pending "still buffering" step (ActivityTask kind 6), replaced on each buffering round. */
    public ActivityTask loadingTimeoutTask;
    /**
     * When true, showMainGrid and showTvLayout do not move focus themselves.
     */
    public boolean isTvDevice;
    /**
     * Set by openTvPlayer just before the player screen starts, so the following onPause leaves
     * playWhenReady alone. Every onPause resets it, so it affects only one pause.
     */
    public boolean returningFromPlayer;
    public PlaybackEventHandler playerListener;
    /**
     * Receive-byte count sampled in onCreate, taken from this app's UID counter or, when that is
     * unsupported, from the device total.
     */
    public long rxBytesBaseline;
    /**
     * When true, adult channels opened from onNewIntent or restored by loadLiveCategories play
     * without asking for the PIN again.
     */
    public boolean pinVerified;
    public long trafficSampleTime;
    public ProfileController vpnController;
    public boolean hasPendingLoad;
    public LinearLayout categoryContainer;
    public View retroGrid;
    public LinearLayout mainGrid;
    public RecyclerView rvRetroGames;
    public View moviesGrid;
    public View pbRetroLoading;
    public View seriesGrid;
    public TextView tvRetroEmpty;
    public View animeGrid;
    public TextView btnRetroFilterAll;
    public View kidsGrid;
    public TextView btnRetroFilterSnes;
    public ConstraintLayout tvLayout;
    public TextView btnRetroFilterPs1;
    public ImageView ivBanner;
    public TextView btnRetroFilterNeogeo;
    public TextView tvBannerTitle;
    public TextView btnRetroConfigControls;
    public ImageView ivCinema1;
    public TextView tvCinema1Title;
    public ImageView ivCinema2;
    public CategoryAdapter retroAdapter;
    public TextView tvCinema2Title;
    public LinearLayout bannerDots;
    public VodStream cinema1Stream;
    public ImageView ivSeriesBanner;
    public VodStream cinema2Stream;
    public TextView tvSeriesBannerTitle;
    /**
     * Each per-tab loaded flag is volatile because loader coroutines may touch it off the main
     * thread. reloadCurrentTab clears all of them together so that every tab fetches again.
     */
    public volatile boolean moviesLoaded;
    public ImageView ivSeriesNovelas;
    public TextView tvSeriesNovelasTitle;
    public ImageView ivSeriesGloboplay;
    public TextView tvSeriesGloboplayTitle;
    /**
     * Used by bindSeriesBanners when the matching random-pick list is empty. When both the list
     * and this are empty the card is left as it was.
     */
    public SeriesStream novelasFallback;
    public LinearLayout seriesBannerDots;
    public SeriesStream globoplayFallback;
    public ImageView ivAnime1;
    public volatile boolean seriesLoaded;
    public TextView tvAnime1Title;
    public ImageView ivAnime2;
    public volatile boolean animeLoaded;
    public TextView tvAnime2Title;
    public ImageView ivAnime3;
    public TextView tvAnime3Title;
    public volatile boolean kidsLoaded;
    public ImageView ivAnime4;
    public TextView tvAnime4Title;
    public volatile boolean highlightsLoaded;
    public TextView tvAnime5Title;
    public ImageView ivAnimeBanner;
    public volatile boolean exploreLoaded;
    public TextView tvAnimeBannerTitle;
    public PlayerView playerView;
    public int movieBannerIndex;
    public RecyclerView rvChannels;
    public RecyclerView rvCategories;
    public View playerLoading;
    public int seriesBannerIndex;
    public TextView tvLoadingSpeed;
    public TextView tvSelectedCategory;
    /**
     * Server base address read from preferences in onCreate. playChannel builds stream addresses
     * of the form dns/live/username/password/streamId.ts, and the EPG request uses the same three
     * values.
     */
    public String dns = "";
    public String username = "";
    public String password = "";
    public final IptvSyncManager apiClient;
    /**
     * Rows of the category list. The first two entries are the synthetic ids "-1" (favourites) and
     * "0" (all channels), followed by the provider's live categories.
     */
    public final ArrayList categories;
    /**
     * Full copy of AppSession.liveStreams. filterChannelsByCategory narrows it, and onNewIntent
     * and loadLiveCategories search it by stream id.
     */
    public final ArrayList allChannels;
    /**
     * "0" selects every channel and "-1" the favourites; any other value is matched against a
     * channel's category id.
     */
    public String selectedCategoryId;
    /**
     * Bound to the main looper. All banner timers and the search debounce are posted here, and
     * onDestroy drops every pending message at once.
     */
    public final Handler mainHandler;
    /**
     * View id of the selected tab. It picks which loader reloadCurrentTab starts, where D-pad
     * navigation lands, and which banner timer onResume restarts.
     */
    public int selectedTabId;
    public List retroGames;
    /**
     * Accepted values are "snes", "ps1" and "neogeo". applyRetroFilter treats "all" and any other
     * value as no filter.
     */
    public String retroFilter;
    public List movieBannerSource;
    public List seriesBannerSource;
    public List novelasList;
    public List globoplayList;
    public List kidsStreams;
    public List animeStreams;
    public List animeFeatured;
    public List highlightsStreams;
    public List featuredMovies;
    public List movieBannerList;
    /**
     * The banner timers are final single instances, so removeCallbacks with the same object
     * reliably cancels a pending post before a new one is added.
     */
    public final ActivityTask movieBannerRunnable;
    public List seriesBannerList2;
    public final ActivityTask seriesBannerRunnable;
    public List animeBannerList;
    public final ActivityTask animeBannerRunnable;
    public final ActivityTask highlightsRunnable;

    /**
     * The list fields all start as the immutable Collections.emptyList(), so code must assign new
     * lists to them; calling add on the initial value would throw UnsupportedOperationException.
     */
    public MainActivity() {
        apiClient = ServiceLocator.getInstance().mainClient();
        categories = new ArrayList<>();
        allChannels = new ArrayList<>();
        selectedCategoryId = "0";
        mainHandler = new Handler(Looper.getMainLooper());
        selectedTabId = R.id.tab_live;
        List empty = Collections.emptyList();
        retroGames = empty;
        retroFilter = "all";
        movieBannerSource = empty;
        seriesBannerSource = empty;
        novelasList = empty;
        globoplayList = empty;
        kidsStreams = empty;
        animeStreams = empty;
        animeFeatured = empty;
        highlightsStreams = empty;
        featuredMovies = empty;
        movieBannerList = empty;
        movieBannerRunnable = new ActivityTask(this, 1);
        seriesBannerList2 = empty;
        seriesBannerRunnable = new ActivityTask(this, 3);
        animeBannerList = empty;
        animeBannerRunnable = new ActivityTask(this, 0);
        highlightsRunnable = new ActivityTask(this, 2);
    }

    /**
     * Returns COROUTINE_SUSPENDED when the IO work suspends, so the caller's coroutine resumes
     * later with the result. It returns Unit at once when the session is not loaded or has no
     * series. Runs CatalogLoader kind 5.
     */
    public static final Object loadExploreTab(MainActivity activity, kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        // The explore load is gated on the series list being non-empty, in addition to the session
        // being loaded.
        if (AppSession.loaded && !AppSession.seriesStreams.isEmpty()) {
            Object result = CoroutineBuilder.withContext(Dispatchers.getIO(), new CatalogLoader(activity, null, 5), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }

    /**
     * Picks the series for the series banner in tiers. First it drops series whose trimmed
     * category id belongs to a category ChannelFilter.isAdult flags, and falls back to all series
     * if nothing survives. If the list is still empty it tries a genre keyword match on name or
     * category name. The result is sorted with IntSorter(23). Example: adult category id " 7 "
     * with series cat "7", "8" and null leaves the "8" and null series.
     */
    public static final List filterSeriesForBanner(MainActivity activity) {
        boolean empty = AppSession.seriesStreams.isEmpty();
        List emptyList = Collections.emptyList();
        List list;
        ArrayList filtered;
        if (empty) {
            list = emptyList;
        } else {
            ArrayList adultCategories = new ArrayList<>();
            for (Object o : AppSession.seriesCategories) {
                String categoryName = ((Category) o).getCategoryName();
                if (ChannelFilter.isAdult(categoryName)) {
                    adultCategories.add(o);
                }
            }
            // Ids are trimmed on both sides, so a category id " 7 " still matches a series whose
            // category id is "7".
            ArrayList adultIds = new ArrayList<>(CollectionUtils.sizeOrDefault(adultCategories));
            int size = adultCategories.size();
            int i = 0;
            while (i < size) {
                Object o = adultCategories.get(i);
                i++;
                adultIds.add(StringUtils.trim(((Category) o).getCategoryId()).toString());
            }
            Set adultIdSet = ListUtils.toSet(adultIds);
            filtered = new ArrayList<>();
            list = filtered;
            // Leave out series that belong to adult categories
            for (Object o : AppSession.seriesStreams) {
                String categoryId = ((SeriesStream) o).getCategoryId();
                String trimmedId;
                if (categoryId != null) {
                    trimmedId = StringUtils.trim(categoryId).toString();
                } else {
                    trimmedId = null;
                }
                // Series with a null or empty category id are kept, because no category can mark
                // them as adult.
                if (trimmedId != null && trimmedId.length() != 0 && adultIdSet.contains(trimmedId)) {
                    continue;
                }
                filtered.add(o);
            }
            // If every series was excluded, the full series list is used instead, so the banner is
            // not left empty just because of the filter.
            if (filtered.isEmpty()) {
                list = ListUtils.toList(AppSession.seriesStreams);
            }
        }
        // Keyword tier: a series is kept when either its name or its category name, being non-null
        // and not blank, matches any entry of ChannelFilter.genreKeywords.
        if (list.isEmpty()) {
            filtered = new ArrayList<>();
            list = filtered;
            for (Object o : AppSession.seriesStreams) {
                SeriesStream stream = (SeriesStream) o;
                String name = stream.getName();
                if (name == null || StringUtils.isBlank(name)
                        || !ChannelFilter.matchesAnyKeyword(name, (Iterable) ChannelFilter.genreKeywords)) {
                    String categoryName = stream.getCategoryName();
                    if (categoryName == null || StringUtils.isBlank(categoryName)
                            || !ChannelFilter.matchesAnyKeyword(categoryName, (Iterable) ChannelFilter.genreKeywords)) {
                        continue;
                    }
                }
                filtered.add(o);
            }
        }
        // When every tier produced nothing, the full series list sorted by IntSorter(14) is used
        // if any series exist, otherwise an empty list; whichever list wins is then sorted by
        // IntSorter(23).
        return ListUtils.sortedWith((Iterable) (list.isEmpty() ? !AppSession.seriesStreams.isEmpty()
                ? ListUtils.sortedWith((Iterable) AppSession.seriesStreams, new IntSorter(14)) : emptyList : list),
                new IntSorter(23));
    }

    /**
     * Walks up the parent chain from view. The view itself counts as its own descendant, a null
     * ancestor always gives false, and the walk stops at the first parent that is not a View.
     */
    public static boolean isDescendantOf(View view, View ancestor) {
        if (ancestor != null) {
            while (view != null) {
                if (view.equals(ancestor)) {
                    return true;
                }
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                    continue;
                }
                view = null;
            }
        }
        return false;
    }

    /**
     * Rebuilds the live category list and channel copy from AppSession, restores the previous
     * category when its id still exists, resets every tab's loaded flag and starts the loader for
     * the tab now shown. It does nothing until the session is loaded.
     */
    public static final void reloadCurrentTab(MainActivity activity) {
        if (!AppSession.loaded) {
            return;
        }
        String previousCategoryId = activity.selectedCategoryId;
        activity.categories.clear();
        // Unlike loadLiveCategories, this adds every live category without checking
        // SHOW_ADULT_CHANNELS.
        activity.categories.add(new Category("-1", "Favoritos \u2b50\u0090"));
        ArrayList categories = activity.categories;
        String categoryTitle = "Todos os Canais";
        categories.add(new Category("0", "Todos os Canais"));
        activity.categories.addAll(AppSession.liveCategories);
        activity.bindCategoryAdapter();
        activity.allChannels.clear();
        activity.allChannels.addAll(AppSession.liveStreams);
        boolean restored = false;
        // The id is looked up twice: once to learn whether it still exists and once to fetch the
        // entry for its title. When the entry has no name, the all-channels title is kept.
        if (previousCategoryId.length() > 0) {
            ArrayList list = activity.categories;
            boolean exists = false;
            for (int i = 0; i < list.size(); i++) {
                if (StringUtils2.areEqual(((Category) list.get(i)).getCategoryId(), previousCategoryId)) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                Category category = null;
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtils2.areEqual(((Category) list.get(i)).getCategoryId(), previousCategoryId)) {
                        category = (Category) list.get(i);
                        break;
                    }
                }
                TextView selected = activity.tvSelectedCategory;
                if (selected == null) {
                    StringUtils2.throwUninitialized("tvSelectedCategory");
                    throw null;
                }
                if (category != null) {
                    String categoryName = category.getCategoryName();
                    if (categoryName != null) {
                        categoryTitle = categoryName;
                    }
                }
                selected.setText(categoryTitle);
                activity.filterChannelsByCategory(previousCategoryId);
                restored = true;
            }
        }
        // Previous id missing or empty: the screen falls back to all channels, and
        // selectedCategoryId is reset explicitly before filtering.
        if (!restored) {
            TextView selected = activity.tvSelectedCategory;
            if (selected == null) {
                StringUtils2.throwUninitialized("tvSelectedCategory");
                throw null;
            }
            selected.setText("Todos os Canais");
            activity.selectedCategoryId = "0";
            activity.filterChannelsByCategory("0");
        }
        // Clearing the flags before launching means the loader for the visible tab, and any tab
        // opened later, fetches fresh data.
        activity.moviesLoaded = false;
        activity.seriesLoaded = false;
        activity.animeLoaded = false;
        activity.kidsLoaded = false;
        activity.highlightsLoaded = false;
        activity.exploreLoaded = false;
        int tab = activity.selectedTabId;
        // ContentLoadLambda kinds by tab: movies 0, series 1, anime 2, kids 3, highlights 4,
        // explore 5, and any other tab (live) 6. Retro skips the coroutine and calls
        // loadRetroGames directly.
        if (tab == R.id.tab_movies) {
            CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadLambda(activity, null, 0), 3);
            return;
        }
        if (tab == R.id.tab_retro) {
            activity.loadRetroGames();
            return;
        }
        if (tab == R.id.tab_series) {
            CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadLambda(activity, null, 1), 3);
            return;
        }
        if (tab == R.id.tab_anime) {
            CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadLambda(activity, null, 2), 3);
            return;
        }
        if (tab == R.id.tab_kids_container) {
            CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadLambda(activity, null, 3), 3);
            return;
        }
        if (tab == R.id.tab_highlights) {
            CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadLambda(activity, null, 4), 3);
            return;
        }
        if (tab == R.id.tab_explore) {
            CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadLambda(activity, null, 5), 3);
            return;
        }
        CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadLambda(activity, null, 6), 3);
    }

    /**
     * Returns at most five series. It keeps the first occurrence of each series id from series; if
     * five remain, those are returned. Otherwise it adds fallback entries sorted by IntSorter(15)
     * that are not yet present, then cycles the sorted fallback, allowing repeats. Example: unique
     * [a, b] with fallback [b, c] gives [a, b, c] and then [a, b, c, b, c].
     */
    public static final List buildTopSeries(MainActivity activity, ArrayList series, List fallback) {
        HashSet seenIds = new HashSet<>();
        ArrayList unique = new ArrayList<>();
        int size = series.size();
        int index = 0;
        int i = 0;
        while (i < size) {
            Object o = series.get(i);
            i++;
            // HashSet.add returns false for an id already seen, so later duplicates are skipped
            // and input order is kept.
            if (seenIds.add(((SeriesStream) o).getSeriesId())) {
                unique.add(o);
            }
        }
        ArrayList top = new ArrayList<>(unique);
        if (top.size() >= 5) {
            return ListUtils.take(top, 5);
        }
        List sortedFallback = ListUtils.sortedWith((Iterable) fallback, new IntSorter(15));
        // The labelled continue skips a fallback entry whose id is already in top, so this pass
        // adds only new series.
        outer: for (SeriesStream stream : (List<SeriesStream>) sortedFallback) {
            if (top.size() >= 5) {
                break;
            }
            int topSize = top.size();
            int j = 0;
            while (j < topSize) {
                Object o = top.get(j);
                j++;
                if (((SeriesStream) o).getSeriesId() == stream.getSeriesId()) {
                    continue outer;
                }
            }
            top.add(stream);
        }
        // Repeat the fallback list until five entries are filled
        while (top.size() < 5 && !sortedFallback.isEmpty()) {
            // index % size wraps round the fallback list. With an empty fallback this loop never
            // runs and fewer than five entries come back.
            top.add(sortedFallback.get(index % sortedFallback.size()));
            index++;
        }
        return ListUtils.take(top, 5);
    }

    /**
     * Re-opens the current channel through StreamRetryTask on the UI thread. With GROUP_DUPLICATES
     * on and a non-empty alternative list, the first alternative becomes the primary and gets the
     * rest of the de-duplicated list attached. Otherwise the current stream is used as it is. Does
     * nothing when no channel has been played.
     */
    public static final void showAlternativeStreams(MainActivity activity) {
        LiveStream stream = currentLiveStream;
        if (stream == null) {
            return;
        }
        List<LiveStream> alternativeStreams = stream.getAlternativeStreams();
        if (activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getBoolean("GROUP_DUPLICATES", false)) {
            Collection<LiveStream> collection = alternativeStreams;
            if (collection != null && !collection.isEmpty()) {
                LiveStream primaryStream = alternativeStreams.get(0);
                // Example: alternatives [x, y, x, z] de-duplicate to [x, y, z]; x becomes primary
                // and gets [y, z] attached, so it no longer lists itself.
                primaryStream.setAlternativeStreams(CollectionsKt.drop(ListUtils.distinct(alternativeStreams), 1));
                activity.runOnUiThread(new StreamRetryTask(activity, primaryStream, 0));
                return;
            }
        }
        activity.runOnUiThread(new StreamRetryTask(activity, stream, 1));
    }

    /**
     * Same suspend contract as loadExploreTab, with CatalogLoader kind 0. This movie loader is
     * also gated on the series list being non-empty.
     */
    public static final Object loadMoviesTab(MainActivity activity, kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        if (AppSession.loaded && !AppSession.seriesStreams.isEmpty()) {
            Object result = CoroutineBuilder.withContext(Dispatchers.getIO(), new CatalogLoader(activity, null, 0), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }

    /**
     * Needs only a loaded session; it runs CatalogLoader kind 1 on the IO dispatcher and passes
     * COROUTINE_SUSPENDED through to the caller.
     */
    public static final Object loadSeriesTab(MainActivity activity, kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        if (AppSession.loaded) {
            Object result = CoroutineBuilder.withContext(Dispatchers.getIO(), new CatalogLoader(activity, null, 1), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }

    /**
     * Needs only a loaded session; it runs CatalogLoader kind 2 on the IO dispatcher.
     */
    public static final Object loadAnimeTab(MainActivity activity, kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        if (AppSession.loaded) {
            Object result = CoroutineBuilder.withContext(Dispatchers.getIO(), new CatalogLoader(activity, null, 2), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }

    /**
     * Needs only a loaded session; it runs CatalogLoader kind 3 on the IO dispatcher.
     */
    public static final Object loadKidsTab(MainActivity activity, kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        if (AppSession.loaded) {
            Object result = CoroutineBuilder.withContext(Dispatchers.getIO(), new CatalogLoader(activity, null, 3), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }

    /**
     * Needs only a loaded session; it runs CatalogLoader kind 4 on the IO dispatcher.
     */
    public static final Object loadHighlightsTab(MainActivity activity, kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        if (AppSession.loaded) {
            Object result = CoroutineBuilder.withContext(Dispatchers.getIO(), new CatalogLoader(activity, null, 4), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }

    /**
     * Binds the anime cards from a shuffled version of animeStreams, so card order changes on each
     * call, and takes the banner list from animeFeatured. The banner timer restarts at index 0
     * only when featured entries exist; with none, no anime timer is posted.
     */
    public final void cycleAnimeBanner() {
        animeBannerList = animeFeatured;
        boolean empty = ((Collection) this.animeStreams).isEmpty();
        List streams = this.animeStreams;
        if (!empty) {
            List shuffled = ListUtils.toMutableList((Iterable) streams);
            Collections.shuffle(shuffled);
            bindAnimeBanners(shuffled);
        } else {
            bindAnimeBanners(streams);
        }
        // removeCallbacks before postDelayed keeps at most one pending anime banner step, however
        // often this runs.
        if (!((Collection) animeBannerList).isEmpty()) {
            animeBannerIndex = 0;
            Handler handler = mainHandler;
            ActivityTask runnable = animeBannerRunnable;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 6000L);
        }
    }

    /**
     * Uses the server-supplied background, logo and name when present and the bundled drawables
     * and a fixed name otherwise. Each view is looked up optionally, so layouts without it are
     * tolerated.
     */
    public final void applyHeaderBranding() {
        ImageView mainBackground = (ImageView) findViewById(R.id.main_bg);
        ImageView topLogo = (ImageView) findViewById(R.id.iv_logo_top);
        TextView topTitle = (TextView) findViewById(R.id.tv_app_name_top);
        String backgroundUrl = AppSession.backgroundUrl;
        // A null or empty URL takes the bundled branch. The background is made visible in both
        // branches.
        if (backgroundUrl != null && backgroundUrl.length() != 0 && mainBackground != null) {
            mainBackground.setVisibility(View.VISIBLE);
            Glide.with(this).load(backgroundUrl).centerCrop().into(mainBackground);
        } else if (mainBackground != null) {
            mainBackground.setVisibility(View.VISIBLE);
            mainBackground.setImageResource(R.drawable.bg_main);
        }
        String logoUrl = AppSession.logoUrl;
        if (logoUrl != null && logoUrl.length() != 0 && topLogo != null) {
            Glide.with(this).load(logoUrl).into(topLogo);
        } else if (topLogo != null) {
            topLogo.setImageResource(R.drawable.uni_logo);
        }
        if (topTitle != null) {
            String appName = AppSession.appName;
            topTitle.setText(appName == null ? "UniTv Pro" : appName);
        }
    }

    /**
     * Fills the five shared cards for the explore tab: the first three featured movies go into
     * cards 0 to 2, and further movies are ignored. Cards 3 and 4 are fixed entries for the series
     * menu and for the VOD categories. With fewer than three movies the remaining slots keep
     * whatever they showed before.
     */
    public final void bindExploreCards() {
        List vodCategories = AppSession.vodCategories;
        List posters = findPosterViews();
        List cards = findCardViews();
        List titles = findTitleViews();
        int i = 0;
        for (Object o : featuredMovies) {
            VodStream stream = (VodStream) o;
            if (i < 3) {
                loadImage(stream.getStreamIcon(), (ImageView) posters.get(i));
                ((TextView) titles.get(i)).setText(stream.getName());
                ((CardView) cards.get(i)).setOnClickListener(new MovieClickListener(this, stream, 3));
            }
            i++;
        }
        ((ImageView) posters.get(3)).setImageResource(R.drawable.seriesbanner);
        ((TextView) titles.get(3)).setText("S\u00e9ries");
        ((CardView) cards.get(3)).setOnClickListener(new MainMenuClickListener(this, 0));
        ((ImageView) posters.get(4)).setImageResource(R.drawable.img_category_adult);
        ((TextView) titles.get(4)).setText("Adultos");
        ((CardView) cards.get(4)).setOnClickListener(new CardClickListener(vodCategories, this));
    }

    /**
     * Shows the first min(5, size) highlight movies and sets the next index to 5 when more remain,
     * otherwise to 0. Example: 12 streams show items 0 to 4 with index 5; 3 streams show all three
     * with index 0. The highlights timer uses 8 s, longer than the 6 s of the other banners.
     */
    public final void rotateHighlightBanner() {
        if (!((Collection) highlightsStreams).isEmpty()) {
            int size = highlightsStreams.size();
            bindHighlightCards(ListUtils.take((Iterable) highlightsStreams, Math.min(5, size)));
            highlightsBannerIndex = size <= 5 ? 0 : 5;
            Handler handler = mainHandler;
            ActivityTask runnable = highlightsRunnable;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 8000L);
        }
    }

    /**
     * Binds up to seven kids movies into fixed slots in list order; extra movies are ignored, and
     * missing ones leave their slots unchanged. The three id lists are parallel, so they must keep
     * the same length and order.
     */
    public final void bindKidsGrid() {
        List streams = this.kidsStreams;
        List posterIds = ArrayUtils.listOf(new Integer[]{R.id.iv_kids_main, R.id.iv_kids_small2,
                R.id.iv_kids_small3, R.id.iv_kids_small4, R.id.iv_kids_small5, R.id.iv_kids_rect1,
                R.id.iv_kids_rect2});
        List titleIds = ArrayUtils.listOf(new Integer[]{R.id.tv_kids_main_title, R.id.tv_kids_small2_title,
                R.id.tv_kids_small3_title, R.id.tv_kids_small4_title, R.id.tv_kids_small5_title,
                R.id.tv_kids_rect1_title, R.id.tv_kids_rect2_title});
        List cardIds = ArrayUtils.listOf(new Integer[]{R.id.card_kids_main, R.id.card_kids_small2,
                R.id.card_kids_small3, R.id.card_kids_small4, R.id.card_kids_small5, R.id.card_kids_rect1,
                R.id.card_kids_rect2});
        int i = 0;
        for (Object o : streams) {
            VodStream stream = (VodStream) o;
            if (i < posterIds.size()) {
                ((TextView) findViewById(((Number) titleIds.get(i)).intValue())).setText(stream.getName());
                String streamIcon = stream.getStreamIcon();
                View poster = findViewById(((Number) posterIds.get(i)).intValue());
                loadImage(streamIcon, (ImageView) poster);
                findViewById(((Number) cardIds.get(i)).intValue()).setOnClickListener(new MovieClickListener(this, stream, 2));
            }
            i++;
        }
    }

    /**
     * Copies movieBannerSource into movieBannerList, shows its first slide and restarts the 6 s
     * timer when it has entries. It then binds each of the two cinema cards whose stream is set.
     */
    public final void bindMovieBanners() {
        if (!((Collection) (movieBannerList = movieBannerSource)).isEmpty()) {
            movieBannerIndex = 0;
            bindMovieBannerSlide((VodStream) movieBannerList.get(0), 0);
            Handler handler = mainHandler;
            ActivityTask runnable = this.movieBannerRunnable;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 6000L);
        }
        VodStream cinema1 = this.cinema1Stream;
        if (cinema1 != null) {
            TextView title = tvCinema1Title;
            if (title == null) {
                StringUtils2.throwUninitialized("tvCinema1Title");
                throw null;
            }
            title.setText(cinema1.getName());
            String streamIcon = cinema1.getStreamIcon();
            ImageView poster = ivCinema1;
            if (poster == null) {
                StringUtils2.throwUninitialized("ivCinema1");
                throw null;
            }
            loadImage(streamIcon, poster);
            findViewById(R.id.card_cinema1).setOnClickListener(new MovieClickListener(this, cinema1, 4));
        }
        VodStream cinema2 = this.cinema2Stream;
        if (cinema2 != null) {
            TextView title = this.tvCinema2Title;
            if (title == null) {
                StringUtils2.throwUninitialized("tvCinema2Title");
                throw null;
            }
            title.setText(cinema2.getName());
            String streamIcon = cinema2.getStreamIcon();
            ImageView poster = ivCinema2;
            if (poster == null) {
                StringUtils2.throwUninitialized("ivCinema2");
                throw null;
            }
            loadImage(streamIcon, poster);
            findViewById(R.id.card_cinema2).setOnClickListener(new MovieClickListener(this, cinema2, 5));
        }
    }

    /**
     * Narrows retroGames by retroFilter, comparing the lower-cased category with Locale.ROOT so
     * device locale rules do not change matches. It then toggles the empty message and hands the
     * list to retroAdapter when one exists.
     */
    public final void applyRetroFilter() {
        List games;
        switch (retroFilter) {
            case "snes": {
                ArrayList matching = new ArrayList<>();
                for (Object o : retroGames) {
                    String categoria = ((RetroGame) o).getCategoria().toLowerCase(Locale.ROOT);
                    if (categoria.equals("snes")) {
                        matching.add(o);
                    }
                }
                games = matching;
                break;
            }
            case "ps1": {
                ArrayList matching = new ArrayList<>();
                for (Object o : retroGames) {
                    String categoria = ((RetroGame) o).getCategoria().toLowerCase(Locale.ROOT);
                    if (categoria.equals("ps1")) {
                        matching.add(o);
                    }
                }
                games = matching;
                break;
            }
            case "neogeo": {
                ArrayList matching = new ArrayList<>();
                for (Object o : retroGames) {
                    String categoria = ((RetroGame) o).getCategoria().toLowerCase(Locale.ROOT);
                    // Three spellings are accepted for this console, so "NEO-GEO", "NeoGeo" and
                    // "neo_geo" all match once lower-cased.
                    if (categoria.equals("neogeo") || categoria.equals("neo-geo") || categoria.equals("neo_geo")) {
                        matching.add(o);
                    }
                }
                games = matching;
                break;
            }
            default:
                games = retroGames;
                break;
        }
        boolean empty = games.isEmpty();
        TextView emptyView = tvRetroEmpty;
        if (emptyView == null) {
            StringUtils2.throwUninitialized("tvRetroEmpty");
            throw null;
        }
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("Nenhum jogo encontrado");
        } else {
            emptyView.setVisibility(View.GONE);
        }
        View gamesView = rvRetroGames;
        if (gamesView == null) {
            StringUtils2.throwUninitialized("rvRetroGames");
            throw null;
        }
        // The list view is shown even when the filtered list is empty, alongside the empty
        // message.
        gamesView.setVisibility(View.VISIBLE);
        CategoryAdapter adapter = retroAdapter;
        if (adapter != null) {
            adapter.items = games;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restarts the series banner from seriesBannerSource, then fills the two side cards with a
     * random series picked anew on each call from their lists. Each card falls back to its stored
     * fallback series, and a card with neither is left unchanged.
     */
    public final void bindSeriesBanners() {
        if (!((Collection) (seriesBannerList2 = seriesBannerSource)).isEmpty()) {
            seriesBannerIndex = 0;
            bindSeriesBannerSlide((SeriesStream) seriesBannerList2.get(0), 0);
            Handler handler = mainHandler;
            ActivityTask runnable = this.seriesBannerRunnable;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 6000L);
        }
        SeriesStream novelas;
        if (!((Collection) novelasList).isEmpty()) {
            novelas = (SeriesStream) novelasList.get(new Random().nextInt(novelasList.size()));
        } else {
            novelas = novelasFallback;
        }
        SeriesStream globoplay;
        if (!((Collection) globoplayList).isEmpty()) {
            globoplay = (SeriesStream) globoplayList.get(new Random().nextInt(globoplayList.size()));
        } else {
            globoplay = globoplayFallback;
        }
        if (novelas != null) {
            TextView title = this.tvSeriesNovelasTitle;
            if (title == null) {
                StringUtils2.throwUninitialized("tvSeriesNovelasTitle");
                throw null;
            }
            title.setText(novelas.getName());
            String cover = novelas.getCover();
            ImageView poster = this.ivSeriesNovelas;
            if (poster == null) {
                StringUtils2.throwUninitialized("ivSeriesNovelas");
                throw null;
            }
            loadImage(cover, poster);
            findViewById(R.id.card_series_novelas).setOnClickListener(new SeriesClickListener(this, novelas, 1));
        }
        if (globoplay != null) {
            TextView title = this.tvSeriesGloboplayTitle;
            if (title == null) {
                StringUtils2.throwUninitialized("tvSeriesGloboplayTitle");
                throw null;
            }
            title.setText(globoplay.getName());
            String cover = globoplay.getCover();
            ImageView poster = this.ivSeriesGloboplay;
            if (poster == null) {
                StringUtils2.throwUninitialized("ivSeriesGloboplay");
                throw null;
            }
            loadImage(cover, poster);
            findViewById(R.id.card_series_globoplay).setOnClickListener(new SeriesClickListener(this, globoplay, 2));
        }
    }

    /**
     * Builds a new CategoryListAdapter over the shared categories list every time it is called;
     * selections go to MainActivityHandler kind 2.
     */
    public final void bindCategoryAdapter() {
        RecyclerView recyclerView = this.rvCategories;
        if (recyclerView == null) {
            StringUtils2.throwUninitialized("rvCategories");
            throw null;
        }
        MainActivityHandler onSelect = new MainActivityHandler(this, 2);
        ArrayList list = categories;
        recyclerView.setAdapter(new CategoryListAdapter(list, onSelect, null));
    }

    /**
     * The badge is visible only when AppSession.notificationMessage is non-null and not blank; in
     * every other case it is hidden.
     */
    public final void updateNotificationBadge() {
        String message = AppSession.notificationMessage;
        if (message != null && !StringUtils.isBlank(message)) {
            View view = notificationBadge;
            if (view == null) {
                StringUtils2.throwUninitialized("notificationBadge");
                throw null;
            }
            view.setVisibility(View.VISIBLE);
            return;
        }
        View view = notificationBadge;
        if (view == null) {
            StringUtils2.throwUninitialized("notificationBadge");
            throw null;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Queues an asynchronous request keyed by this device's id; the reply goes through
     * ApiCallback2 to MainActivityHandler kind 6. onResume calls it on every resume.
     */
    public final void fetchResolvedFeedbacks() {
        String deviceId = DeviceIdentity.getDeviceId(this);
        MainActivityHandler onResult = new MainActivityHandler(this, 6);
        IptvSyncManager client = apiClient;
        ((IptvSyncManager) client.owner).panelApi((String) client.httpClient)
                .getResolvedFeedbacks("get_resolved_feedbacks", deviceId).enqueue(new ApiCallback2(onResult, 28));
    }

    /**
     * Shows a waiting text first, so the previous channel's programme is not left on screen while
     * the request runs. Both views go to the DispatchAction callback, and both ids must exist in
     * the layout.
     */
    public final void loadEpgForChannel(int streamId) {
        TextView programView = (TextView) findViewById(R.id.tv_current_program);
        TextView timeView = (TextView) findViewById(R.id.tv_program_time);
        programView.setText("Buscando programa\u00e7\u00e3o...");
        DispatchAction callback = new DispatchAction(this, programView, timeView, 3);
        apiClient.fetchShortEpg(dns, username, password, streamId, callback);
    }

    /**
     * Returns the five cards in order card1 to card5. The CardView[] array throws
     * ArrayStoreException if an id resolves to another view type. Explore and highlights write
     * into these same cards.
     */
    public final List findCardViews() {
        View[] views = new CardView[5];
        views[0] = findViewById(R.id.card1);
        views[1] = findViewById(R.id.card2);
        views[2] = findViewById(R.id.card3);
        views[3] = findViewById(R.id.card4);
        views[4] = findViewById(R.id.card5);
        return ArrayUtils.listOf(views);
    }

    /**
     * Same five-slot order as findCardViews, so index i of the three lists always refers to one
     * card.
     */
    public final List findPosterViews() {
        View[] views = new ImageView[5];
        views[0] = findViewById(R.id.poster1);
        views[1] = findViewById(R.id.poster2);
        views[2] = findViewById(R.id.poster3);
        views[3] = findViewById(R.id.poster4);
        views[4] = findViewById(R.id.poster5);
        return ArrayUtils.listOf(views);
    }

    /**
     * Titles in the same five-slot order as the posters and cards.
     */
    public final List findTitleViews() {
        View[] views = new TextView[5];
        views[0] = findViewById(R.id.tv_title1);
        views[1] = findViewById(R.id.tv_title2);
        views[2] = findViewById(R.id.tv_title3);
        views[3] = findViewById(R.id.tv_title4);
        views[4] = findViewById(R.id.tv_title5);
        return ArrayUtils.listOf(views);
    }

    /**
     * Hides every tab container and cancels all four banner timers, so hidden banners stop
     * advancing. It does not touch playback. retroGrid is optional because its view may be absent
     * from the layout.
     */
    public final void hideAllGrids() {
        View view = mainGrid;
        if (view == null) {
            StringUtils2.throwUninitialized("mainGrid");
            throw null;
        }
        view.setVisibility(View.GONE);
        View movies = moviesGrid;
        if (movies == null) {
            StringUtils2.throwUninitialized("moviesGrid");
            throw null;
        }
        movies.setVisibility(View.GONE);
        View series = seriesGrid;
        if (series == null) {
            StringUtils2.throwUninitialized("seriesGrid");
            throw null;
        }
        series.setVisibility(View.GONE);
        View anime = animeGrid;
        if (anime == null) {
            StringUtils2.throwUninitialized("animeGrid");
            throw null;
        }
        anime.setVisibility(View.GONE);
        View kids = kidsGrid;
        if (kids == null) {
            StringUtils2.throwUninitialized("kidsGrid");
            throw null;
        }
        kids.setVisibility(View.GONE);
        View layout = tvLayout;
        if (layout == null) {
            StringUtils2.throwUninitialized("tvLayout");
            throw null;
        }
        layout.setVisibility(View.GONE);
        View retro = retroGrid;
        if (retro != null) {
            if (retro == null) {
                StringUtils2.throwUninitialized("retroGrid");
                throw null;
            }
            retro.setVisibility(View.GONE);
        }
        ActivityTask movieRunnable = this.movieBannerRunnable;
        Handler handler = mainHandler;
        handler.removeCallbacks(movieRunnable);
        handler.removeCallbacks(seriesBannerRunnable);
        handler.removeCallbacks(animeBannerRunnable);
        handler.removeCallbacks(highlightsRunnable);
    }

    /**
     * Also cancels any pending debounced search, so a search queued while loading does not fire
     * after the overlay closes.
     */
    public final void hideTabLoadingOverlay() {
        DispatchRunnable2 pending = searchRunnable;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        searchRunnable = null;
        View view = tabLoadingOverlay;
        if (view == null) {
            StringUtils2.throwUninitialized("tabLoadingOverlay");
            throw null;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Glide.with(this) ties the request to this activity's lifecycle. DiskCacheStrategy.ALL caches
     * both the source and the transformed image, and dontAnimate skips the fade so recycled cards
     * show the new image at once.
     */
    public final void loadImage(String url, ImageView view) {
        Glide.with(this).load(url)
                .placeholder(R.drawable.bg_placehoder).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /**
     * Shows the spinner and hides both the list and the empty message until the response arrives.
     * The games request's reply is handled by CallbackWrapper kind 25, while the config request
     * runs alongside it with a separate callback.
     */
    public final void loadRetroGames() {
        View loadingView = pbRetroLoading;
        if (loadingView == null) {
            StringUtils2.throwUninitialized("pbRetroLoading");
            throw null;
        }
        loadingView.setVisibility(View.VISIBLE);
        View emptyView = tvRetroEmpty;
        if (emptyView == null) {
            StringUtils2.throwUninitialized("tvRetroEmpty");
            throw null;
        }
        emptyView.setVisibility(View.GONE);
        View gamesView = rvRetroGames;
        if (gamesView == null) {
            StringUtils2.throwUninitialized("rvRetroGames");
            throw null;
        }
        gamesView.setVisibility(View.GONE);
        String deviceId = DeviceIdentity.getDeviceId(this);
        String packageName = getPackageName();
        ButtonAction configCallback = new ButtonAction(1);
        apiClient.fetchConfig(null, packageName, deviceId, configCallback);
        IptvSyncManager panelClient = ServiceLocator.getInstance().panelClient();
        UseCaseConfigUtils.fetchRetroGames(panelClient.panelApi("https://games.example/"), deviceId, "tv", 1)
                .enqueue(new CallbackWrapper(this, 25));
    }

    /**
     * The extra keys are the contract with the details screen, so they must match what it reads.
     */
    public final void openMovieDetails(VodStream stream) {
        Intent intent = new Intent(this, MovieDetailsActivity.class);
        intent.putExtra("STREAM_ID", stream.getStreamId());
        intent.putExtra("MOVIE_NAME", stream.getName());
        intent.putExtra("STREAM_ICON", stream.getStreamIcon());
        intent.putExtra("CONTAINER", stream.getContainerExtension());
        intent.putExtra("CATEGORY_ID", stream.getCategoryId());
        startActivity(intent);
    }

    public final void openSeriesDetails(SeriesStream stream) {
        Intent intent = new Intent(this, SeriesDetailsActivity.class);
        intent.putExtra("SERIES_ID", stream.getSeriesId());
        intent.putExtra("SERIES_NAME", stream.getName());
        intent.putExtra("SERIES_COVER", stream.getCover());
        intent.putExtra("CATEGORY_ID", stream.getCategoryId());
        startActivity(intent);
    }

    /**
     * The flag is set before startActivity so the onPause that follows the launch skips
     * setPlayWhenReady(false).
     */
    public final void openTvPlayer(LiveStream stream) {
        returningFromPlayer = true;
        Intent intent = new Intent(this, TvPlayerActivity.class);
        intent.putExtra("STREAM_ID", stream.getStreamId());
        intent.putExtra("CHANNEL_NAME", stream.getName());
        startActivity(intent);
    }

    /**
     * Registers a block-status observer, then either shows the block message and stops playback,
     * or loads the stream. Loading happens only while the shared player exists: it records the
     * channel, stores it as the last played, sets the stream address, starts playback, shows the
     * name and EPG, adds a history entry and refreshes the affected rows.
     */
    public final void playChannel(LiveStream stream) {
        TextView blockedMessage = (TextView) findViewById(R.id.tv_player_blocked_message);
        // The observer receives PlayChannelAction kind 2 for this stream; a new one is registered
        // on every call.
        BlockStatus.observe(this, new PlayChannelAction(this, stream, 2));
        boolean blocked = BlockStatus.isBlocked(this);
        int index = 0;
        if (blocked) {
            Player current = player;
            if (current != null) {
                current.stop();
            }
            TextView channelName = tvChannelNameEpg;
            if (channelName == null) {
                StringUtils2.throwUninitialized("tvChannelNameEPG");
                throw null;
            }
            channelName.setText(stream.getName());
            if (blockedMessage != null) {
                blockedMessage.setText(BlockStatus.getMessage(this));
            }
            if (blockedMessage != null) {
                blockedMessage.setVisibility(View.VISIBLE);
            }
            View loading = this.playerLoading;
            if (loading == null) {
                StringUtils2.throwUninitialized("playerLoading");
                throw null;
            }
            loading.setVisibility(View.GONE);
            return;
        }
        if (blockedMessage != null) {
            blockedMessage.setVisibility(View.GONE);
        }
        // Any pending block check is dropped once an unblocked play starts.
        ControlsHider pending = pendingBlockCheck;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        pendingBlockCheck = null;
        if (player != null) {
            LiveStream previous = currentLiveStream;
            // previousId is -1 when nothing played before; it is taken before currentLiveStream is
            // replaced so the old row can still be refreshed.
            int previousId = previous != null ? previous.getStreamId() : -1;
            currentLiveStream = stream;
            getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit().putInt("LAST_PLAYED_CHANNEL_ID", stream.getStreamId())
                    .apply();
            Player current = player;
            if (current != null) {
                // Shape: dns + "/live/" + username + "/" + password + "/" + streamId + ".ts". The
                // three credential fields are inserted as they are.
                current.setMediaItem(MediaItem.fromUri(dns + "/live/" + username + "/" + password + "/" + stream.getStreamId() + ".ts"));
            }
            Player current1 = player;
            if (current1 != null) {
                current1.prepare();
            }
            Player current2 = player;
            if (current2 != null) {
                current2.setPlayWhenReady(true);
            }
            TextView channelName = tvChannelNameEpg;
            if (channelName == null) {
                StringUtils2.throwUninitialized("tvChannelNameEPG");
                throw null;
            }
            channelName.setText(stream.getName());
            loadEpgForChannel(stream.getStreamId());
            HistoryStore.addToHistory(this,
                    new HistoryItem(stream.getStreamId(), stream.getName(), stream.getStreamIcon(), ContentType.LIVE, 0L, null,
                    stream.getCategoryId(), 48, null));
            RecyclerView channels = this.rvChannels;
            if (channels == null) {
                StringUtils2.throwUninitialized("rvChannels");
                throw null;
            }
            RecyclerView.Adapter adapter = channels.getAdapter();
            EpgCache channelAdapter;
            if (adapter instanceof EpgCache) {
                channelAdapter = (EpgCache) adapter;
            } else {
                channelAdapter = null;
            }
            if (channelAdapter != null) {
                // Refresh the rows of the previous and the new channel
                for (Object o : channelAdapter.channels) {
                    LiveStream item = (LiveStream) o;
                    // index is the position within channelAdapter.channels, which
                    // notifyItemChanged uses as the adapter position; only the old and new channel
                    // rows are redrawn.
                    if (item.getStreamId() == previousId || item.getStreamId() == stream.getStreamId()) {
                        channelAdapter.notifyItemChanged(index);
                    }
                    index++;
                }
            }
        }
    }

    /**
     * The large banner shows the first featured series, or list[0] when there is none. Cards 1 to
     * 4 take list[1] to list[4], each only if the list is long enough, so with three entries cards
     * 3 and 4 keep their old content. An empty list changes nothing, not even the fifth card.
     */
    public final void bindAnimeBanners(List list) {
        if (list.isEmpty()) {
            return;
        }
        SeriesStream featured = (SeriesStream) ListUtils.firstOrNull(animeFeatured);
        bindAnimeBanner(featured == null ? (SeriesStream) list.get(0) : featured);
        if (list.size() >= 2) {
            TextView title = this.tvAnime1Title;
            if (title == null) {
                StringUtils2.throwUninitialized("tvAnime1Title");
                throw null;
            }
            title.setText(((SeriesStream) list.get(1)).getName());
            String cover = ((SeriesStream) list.get(1)).getCover();
            ImageView poster = this.ivAnime1;
            if (poster == null) {
                StringUtils2.throwUninitialized("ivAnime1");
                throw null;
            }
            loadImage(cover, poster);
            // Each card listener receives the whole list and a fixed index from 0 to 3.
            findViewById(R.id.card_anime1).setOnClickListener(new CardClickListener(this, list, 0));
        }
        if (list.size() >= 3) {
            TextView title = this.tvAnime2Title;
            if (title == null) {
                StringUtils2.throwUninitialized("tvAnime2Title");
                throw null;
            }
            title.setText(((SeriesStream) list.get(2)).getName());
            String cover = ((SeriesStream) list.get(2)).getCover();
            ImageView poster = this.ivAnime2;
            if (poster == null) {
                StringUtils2.throwUninitialized("ivAnime2");
                throw null;
            }
            loadImage(cover, poster);
            findViewById(R.id.card_anime2).setOnClickListener(new CardClickListener(this, list, 1));
        }
        if (list.size() >= 4) {
            TextView title = this.tvAnime3Title;
            if (title == null) {
                StringUtils2.throwUninitialized("tvAnime3Title");
                throw null;
            }
            title.setText(((SeriesStream) list.get(3)).getName());
            String cover = ((SeriesStream) list.get(3)).getCover();
            ImageView poster = this.ivAnime3;
            if (poster == null) {
                StringUtils2.throwUninitialized("ivAnime3");
                throw null;
            }
            loadImage(cover, poster);
            findViewById(R.id.card_anime3).setOnClickListener(new CardClickListener(this, list, 2));
        }
        if (list.size() >= 5) {
            TextView title = this.tvAnime4Title;
            if (title == null) {
                StringUtils2.throwUninitialized("tvAnime4Title");
                throw null;
            }
            title.setText(((SeriesStream) list.get(4)).getName());
            String cover = ((SeriesStream) list.get(4)).getCover();
            ImageView poster = this.ivAnime4;
            if (poster == null) {
                StringUtils2.throwUninitialized("ivAnime4");
                throw null;
            }
            loadImage(cover, poster);
            findViewById(R.id.card_anime4).setOnClickListener(new CardClickListener(this, list, 3));
        }
        // The fifth card always gets an empty title and a click listener that does nothing,
        // whatever the list holds.
        TextView title5 = this.tvAnime5Title;
        if (title5 == null) {
            StringUtils2.throwUninitialized("tvAnime5Title");
            throw null;
        }
        title5.setText("");
        findViewById(R.id.card_anime5).setOnClickListener(new NoOpClickListener(0));
    }

    /**
     * Binds up to five movies into the shared cards; extra movies are ignored.
     */
    public final void bindHighlightCards(List list) {
        List posters = findPosterViews();
        List cards = findCardViews();
        List titles = findTitleViews();
        int i = 0;
        for (Object o : list) {
            VodStream stream = (VodStream) o;
            if (i < posters.size()) {
                Collection<String> backdropPath;
                String imageUrl;
                // The wider cards from the fourth on prefer the backdrop image
                if (i >= 3 && (backdropPath = (Collection) stream.getBackdropPath()) != null && !backdropPath.isEmpty()) {
                    imageUrl = (String) stream.getBackdropPath().get(0);
                } else {
                    imageUrl = stream.getStreamIcon();
                }
                loadImage(imageUrl, (ImageView) posters.get(i));
                ((TextView) titles.get(i)).setText(stream.getName());
                ((CardView) cards.get(i)).setOnClickListener(new MovieClickListener(this, stream, 0));
            }
            i++;
        }
    }

    /**
     * Debounces searches: each call cancels the previous pending step and posts a new one 320 ms
     * later. Example: three calls within 320 ms run only one search, with the last message.
     */
    public final void scheduleSearch(String message) {
        DispatchRunnable2 pending = searchRunnable;
        Handler handler = mainHandler;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        handler.postDelayed(searchRunnable = new DispatchRunnable2(this, 27, message), 320L);
    }

    /**
     * Resets every child of categoryContainer, including text inside grouped tabs, to the
     * unselected colour, 18 sp and, for groups, 0.6 alpha. It then marks view as selected, with
     * full alpha and 20 sp text. A wrapping parent other than the container is highlighted too.
     */
    public final void selectTab(View view) {
        ViewGroup container = categoryContainer;
        if (container == null) {
            StringUtils2.throwUninitialized("categoryContainer");
            throw null;
        }
        int childCount = container.getChildCount();
        int i = 0;
        for (int j = 0; j < childCount; j++) {
            ViewGroup container1 = categoryContainer;
            if (container1 == null) {
                StringUtils2.throwUninitialized("categoryContainer");
                throw null;
            }
            View child = container1.getChildAt(j);
            child.setSelected(false);
            if (child instanceof TextView) {
                TextView text = (TextView) child;
                text.setTextColor(-4342339);
                text.setTextSize(18.0F);
            } else if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                group.setSelected(false);
                group.setAlpha(0.6F);
                int groupChildCount = group.getChildCount();
                for (int k = 0; k < groupChildCount; k++) {
                    View inner = group.getChildAt(k);
                    inner.setSelected(false);
                    if (inner instanceof TextView) {
                        TextView text = (TextView) inner;
                        text.setTextColor(-4342339);
                        text.setTextSize(18.0F);
                    }
                }
            }
        }
        view.setSelected(true);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextColor(-1);
            text.setTextSize(20.0F);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.setAlpha(1.0F);
            int groupChildCount = group.getChildCount();
            for (int k = 0; k < groupChildCount; k++) {
                View inner = group.getChildAt(k);
                if (inner instanceof TextView) {
                    TextView text = (TextView) inner;
                    text.setTextColor(-1);
                    text.setTextSize(20.0F);
                }
            }
        }
        // i is still 0 here; the first loop counted with j, so the parent pass below starts from
        // the first child.
        ViewParent parent = view.getParent();
        View parentView;
        if (parent instanceof View) {
            parentView = (View) parent;
        } else {
            parentView = null;
        }
        if (parentView != null) {
            LinearLayout layout = categoryContainer;
            if (layout == null) {
                StringUtils2.throwUninitialized("categoryContainer");
                throw null;
            }
            // Highlight a wrapping tab group as well
            if (!parentView.equals(layout)) {
                parentView.setSelected(true);
                if (parentView instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parentView;
                    group.setAlpha(1.0F);
                    int groupChildCount = group.getChildCount();
                    for (; i < groupChildCount; i++) {
                        View inner = group.getChildAt(i);
                        if (inner instanceof TextView) {
                            TextView text = (TextView) inner;
                            text.setTextColor(-1);
                            text.setTextSize(20.0F);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN (0) events are inspected; key-up and repeats go straight to the default
        // dispatch.
        if (event.getAction() == 0) {
            int keyCode = event.getKeyCode();
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                View contentContainer = findViewById(R.id.content_container);
                View categoryBar = findViewById(R.id.category_container);
                View topBar = findViewById(R.id.top_bar);
                // Up: from the first row of a list jump back to the selected tab
                if ((keyCode == 19 || keyCode == 51) && isDescendantOf(currentFocus, contentContainer)) {
                    RecyclerView channels = this.rvChannels;
                    if (channels == null) {
                        StringUtils2.throwUninitialized("rvChannels");
                        throw null;
                    }
                    int movesWithinList;
                    if (isDescendantOf(currentFocus, channels)) {
                        View itemView = channels.findContainingItemView(currentFocus);
                        RecyclerView.ViewHolder holder;
                        if (itemView == null) {
                            holder = null;
                        } else {
                            holder = channels.getChildViewHolder(itemView);
                        }
                        int position;
                        if (holder != null) {
                            position = holder.getPosition();
                        } else {
                            position = -1;
                        }
                        // A first-row focus with no tab view found leaves movesWithinList at 0, so
                        // the FocusFinder check below decides.
                        if (position == 0) {
                            View tab = findViewById(selectedTabId);
                            if (tab != null) {
                                tab.requestFocus();
                                return true;
                            }
                            movesWithinList = 0;
                        } else if (position > 0) {
                            movesWithinList = 1;
                        } else {
                            movesWithinList = 0;
                        }
                    } else {
                        movesWithinList = 0;
                    }
                    RecyclerView games = rvRetroGames;
                    if (games == null) {
                        StringUtils2.throwUninitialized("rvRetroGames");
                        throw null;
                    }
                    if (isDescendantOf(currentFocus, games)) {
                        View itemView = games.findContainingItemView(currentFocus);
                        RecyclerView.ViewHolder holder;
                        if (itemView == null) {
                            holder = null;
                        } else {
                            holder = games.getChildViewHolder(itemView);
                        }
                        int position;
                        if (holder != null) {
                            position = holder.getPosition();
                        } else {
                            position = -1;
                        }
                        // The retro grid has five columns, so its first row is positions 0 to 4
                        if (position >= 0 && position < 5) {
                            View tab = findViewById(selectedTabId);
                            if (tab != null) {
                                tab.requestFocus();
                                return true;
                            }
                        } else if (position >= 5) {
                            movesWithinList = 1;
                        }
                    }
                    RecyclerView categoryList = this.rvCategories;
                    if (categoryList == null) {
                        StringUtils2.throwUninitialized("rvCategories");
                        throw null;
                    }
                    if (isDescendantOf(currentFocus, categoryList)) {
                        View itemView = categoryList.findContainingItemView(currentFocus);
                        RecyclerView.ViewHolder holder;
                        if (itemView == null) {
                            holder = null;
                        } else {
                            holder = categoryList.getChildViewHolder(itemView);
                        }
                        int position;
                        if (holder != null) {
                            position = holder.getPosition();
                        } else {
                            position = -1;
                        }
                        if (position == 0) {
                            View tab = findViewById(selectedTabId);
                            if (tab != null) {
                                tab.requestFocus();
                                return true;
                            }
                        } else if (position > 0) {
                            movesWithinList = 1;
                        }
                    }
                    if (movesWithinList == 0) {
                        FocusFinder finder = FocusFinder.getInstance();
                        View decorView = getWindow().getDecorView();
                        // Direction 33 is View.FOCUS_UP. If the next focus upward is missing or
                        // outside the content area, focus jumps to the selected tab instead of an
                        // arbitrary view.
                        View next = finder.findNextFocus((ViewGroup) decorView, currentFocus, 33);
                        if (next == null || !isDescendantOf(next, contentContainer)) {
                            View tab = findViewById(selectedTabId);
                            if (tab != null) {
                                tab.requestFocus();
                                return true;
                            }
                        }
                    }
                }
                // Down: from the tab bar into the content of the selected tab
                if (keyCode == 20 || keyCode == 47) {
                    if (isDescendantOf(currentFocus, categoryBar)) {
                        int tab = selectedTabId;
                        View target;
                        if (tab == R.id.tab_live) {
                            View categoryList = this.rvCategories;
                            if (categoryList == null) {
                                StringUtils2.throwUninitialized("rvCategories");
                                throw null;
                            }
                            // Visibility 0 is View.VISIBLE. On the live tab, down goes to the
                            // category list when it is open and to the channel list otherwise.
                            if (categoryList.getVisibility() == 0) {
                                target = this.rvCategories;
                                if (target == null) {
                                    StringUtils2.throwUninitialized("rvCategories");
                                    throw null;
                                }
                            } else {
                                target = this.rvChannels;
                                if (target == null) {
                                    StringUtils2.throwUninitialized("rvChannels");
                                    throw null;
                                }
                            }
                        } else if (tab == R.id.tab_movies) {
                            target = findViewById(R.id.card_banner);
                        } else if (tab == R.id.tab_series) {
                            target = findViewById(R.id.card_series_banner);
                        } else if (tab == R.id.tab_kids_container) {
                            target = findViewById(R.id.card_kids_main);
                        } else if (tab == R.id.tab_anime) {
                            target = findViewById(R.id.card_anime_banner);
                        } else if (tab == R.id.tab_highlights) {
                            target = findViewById(R.id.card1);
                        } else if (tab == R.id.tab_explore) {
                            target = findViewById(R.id.card1);
                        } else if (tab == R.id.tab_retro) {
                            target = findViewById(R.id.btn_retro_filter_all);
                        } else {
                            target = null;
                        }
                        if (target != null) {
                            target.requestFocus();
                            return true;
                        }
                    } else if (isDescendantOf(currentFocus, topBar)) {
                        View tab = findViewById(selectedTabId);
                        if (tab != null) {
                            tab.requestFocus();
                            return true;
                        }
                    }
                }
            }
            // Extra handling for the live tab, applied only while its layout is visible.
            if (selectedTabId == R.id.tab_live) {
                View layout = tvLayout;
                if (layout == null) {
                    StringUtils2.throwUninitialized("tvLayout");
                    throw null;
                }
                if (layout.getVisibility() == 0) {
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        // Key 21 is KEYCODE_DPAD_LEFT and 29 is KEYCODE_A. Left from a channel
                        // opens the hidden category list and consumes the key.
                        if (keyCode == 21 || keyCode == 29) {
                            RecyclerView channels = this.rvChannels;
                            if (channels == null) {
                                StringUtils2.throwUninitialized("rvChannels");
                                throw null;
                            }
                            if (isDescendantOf(focused, channels)) {
                                View categoryList = this.rvCategories;
                                if (categoryList == null) {
                                    StringUtils2.throwUninitialized("rvCategories");
                                    throw null;
                                }
                                if (categoryList.getVisibility() != 0) {
                                    toggleCategoryList(true);
                                    return true;
                                }
                            }
                        }
                        // Key 4 is KEYCODE_BACK, 22 KEYCODE_DPAD_RIGHT and 32 KEYCODE_D. Any of
                        // them closes an open category list and is consumed, so back closes the
                        // list first instead of opening the exit dialog.
                        if (keyCode == 4 || keyCode == 22 || keyCode == 32) {
                            View categoryList = this.rvCategories;
                            if (categoryList == null) {
                                StringUtils2.throwUninitialized("rvCategories");
                                throw null;
                            }
                            if (categoryList.getVisibility() == 0) {
                                toggleCategoryList(false);
                                return true;
                            }
                        }
                        // Down from the last channel is consumed, so focus cannot leave the list
                        // downward.
                        if (keyCode == 20 || keyCode == 47) {
                            RecyclerView channels = this.rvChannels;
                            if (channels == null) {
                                StringUtils2.throwUninitialized("rvChannels");
                                throw null;
                            }
                            if (isDescendantOf(focused, channels)) {
                                RecyclerView.LayoutManager layoutManager = channels.getLayoutManager();
                                LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
                                        ? (LinearLayoutManager) layoutManager : null;
                                RecyclerView.Adapter adapter = channels.getAdapter();
                                if (manager != null && adapter != null) {
                                    View itemView = channels.findContainingItemView(focused);
                                    RecyclerView.ViewHolder holder;
                                    if (itemView == null) {
                                        holder = null;
                                    } else {
                                        holder = channels.getChildViewHolder(itemView);
                                    }
                                    // Keep focus on the last channel instead of leaving the list
                                    if ((holder != null ? holder.getPosition() : -1) == adapter.getItemCount() - 1) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows either the category list or the channel list, never both. While categories are open
     * the player container is made unfocusable so D-pad moves cannot land on it. The ControlsHider
     * step is posted to the view's queue, so it runs after the visibility and focus changes.
     */
    public final void toggleCategoryList(boolean show) {
        View playerContainer = findViewById(R.id.player_container);
        if (show) {
            View categoryList = this.rvCategories;
            if (categoryList == null) {
                StringUtils2.throwUninitialized("rvCategories");
                throw null;
            }
            categoryList.setVisibility(View.VISIBLE);
            playerContainer.setFocusable(false);
            categoryList.requestFocus();
            View channels = this.rvChannels;
            if (channels == null) {
                StringUtils2.throwUninitialized("rvChannels");
                throw null;
            }
            channels.setVisibility(View.GONE);
            categoryList.post(new ControlsHider(this, 2));
            return;
        }
        View channels = this.rvChannels;
        if (channels == null) {
            StringUtils2.throwUninitialized("rvChannels");
            throw null;
        }
        channels.setVisibility(View.VISIBLE);
        playerContainer.setFocusable(true);
        channels.requestFocus();
        View categoryList = this.rvCategories;
        if (categoryList == null) {
            StringUtils2.throwUninitialized("rvCategories");
            throw null;
        }
        categoryList.setVisibility(View.GONE);
        channels.post(new ControlsHider(this, 5));
    }

    /**
     * Pauses rather than stops the player, so returning to the live tab can resume the same
     * stream.
     */
    public final void showMainGrid() {
        hideAllGrids();
        View view = mainGrid;
        if (view == null) {
            StringUtils2.throwUninitialized("mainGrid");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        Player current = player;
        if (current != null) {
            current.setPlayWhenReady(false);
        }
        mainHandler.removeCallbacks(movieBannerRunnable);
        if (!isTvDevice) {
            findViewById(R.id.card1).requestFocus();
        }
    }

    /**
     * The dialog is not cancelable, so back does not dismiss it; only its two buttons do. The
     * action is handed to the confirm listener together with the four fields, and this method
     * never runs it itself.
     */
    public final void showPinDialog(Action action) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_parental_control, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        View[] views = new EditText[4];
        views[0] = view.findViewById(R.id.pin_1);
        views[1] = view.findViewById(R.id.pin_2);
        views[2] = view.findViewById(R.id.pin_3);
        views[3] = view.findViewById(R.id.pin_4);
        List pinFields = ArrayUtils.listOf(views);
        int i = 0;
        for (Object o : pinFields) {
            ((EditText) o).addTextChangedListener(new PinTextWatcher(i, 0, pinFields));
            i++;
        }
        ((Button) view.findViewById(R.id.btn_confirm))
                .setOnClickListener(new ConfirmClickListener(pinFields, this, dialog, action, 1));
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new CancelClickListener(dialog, 2));
        dialog.show();
    }

    /**
     * Shows the live layout, builds the shared player the first time, and resumes playback. When a
     * current channel exists it restarts that channel only if the player holds another one, then
     * focuses the channel list on non-TV devices.
     */
    public final void showTvLayout() {
        hideAllGrids();
        View view = tvLayout;
        if (view == null) {
            StringUtils2.throwUninitialized("tvLayout");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        if (player == null) {
            // Media requests go through the panel client's OkHttpClient, so they share its
            // configuration.
            OkHttpClient httpClient = (OkHttpClient) ServiceLocator.getInstance().panelClient().httpClient;
            OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(httpClient);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
            mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
            // These checks mirror the ordering rules of the buffer durations below: playback start
            // (1000 ms) and restart after a rebuffer (2000 ms) must be non-negative and within the
            // minimum buffer (6000 ms), which must not exceed the maximum (12000 ms). Changing a
            // duration means changing both places in step.
            Assertions.checkArgument(1000 >= 0, "bufferForPlaybackMs cannot be less than 0");
            Assertions.checkArgument(2000 >= 0, "bufferForPlaybackAfterRebufferMs cannot be less than 0");
            Assertions.checkArgument(6000 >= 1000, "minBufferMs cannot be less than bufferForPlaybackMs");
            Assertions.checkArgument(6000 >= 2000, "minBufferMs cannot be less than bufferForPlaybackAfterRebufferMs");
            Assertions.checkArgument(12000 >= 6000, "maxBufferMs cannot be less than minBufferMs");
            // true trims allocated memory on reset; buffers are handed out in 64 KiB segments.
            DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);
            // Argument order is minBufferMs, maxBufferMs, bufferForPlaybackMs and
            // bufferForPlaybackAfterRebufferMs.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(6000, 12000, 1000, 2000).build();
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            builder.setMediaSourceFactory(mediaSourceFactory);
            builder.setLoadControl(loadControl);
            player = builder.build();
            PlayerView view1 = this.playerView;
            if (view1 == null) {
                StringUtils2.throwUninitialized("playerView");
                throw null;
            }
            view1.setPlayer(player);
            // Kept in a field so onDestroy can remove the same listener before releasing the
            // player.
            PlaybackEventHandler listener = playerListener = new PlaybackEventHandler(this, 0);
            Player current = player;
            if (current != null) {
                current.addListener(listener);
            }
        }
        Player current = player;
        if (current != null) {
            current.setPlayWhenReady(true);
        }
        LiveStream stream = currentLiveStream;
        if (stream != null) {
            Player current1 = player;
            String playingUri;
            if (current1 != null) {
                // The playing address is read from the current timeline window's media item. An
                // empty timeline, or a missing item, configuration or uri, leaves it null.
                Timeline timeline = current1.getCurrentTimeline();
                MediaItem item;
                if (timeline.isEmpty()) {
                    item = null;
                } else {
                    item = timeline.getWindow(current1.getCurrentMediaItemIndex(), new Timeline.Window()).mediaItem;
                }
                if (item != null) {
                    MediaItem.LocalConfiguration info = item.localConfiguration;
                    if (info != null) {
                        Uri uri = info.uri;
                        if (uri != null) {
                            playingUri = uri.toString();
                        } else {
                            playingUri = null;
                        }
                    } else {
                        playingUri = null;
                    }
                } else {
                    playingUri = null;
                }
            } else {
                playingUri = null;
            }
            // The suffix is built from the channel id; a null playing address or a non-matching
            // suffix sends the channel through playChannel again.
            String suffix = UseCaseConfigUtils.concat(stream.getStreamId(), "/", ".ts");
            // Only restart the stream when the player holds a different channel
            if (playingUri != null && StringUtils.endsWith(playingUri, suffix, false)) {
                Player current2 = player;
                if (current2 != null) {
                    current2.setPlayWhenReady(true);
                }
            } else {
                playChannel(stream);
            }
        }
        mainHandler.removeCallbacks(movieBannerRunnable);
        if (!isTvDevice) {
            View channels = this.rvChannels;
            if (channels == null) {
                StringUtils2.throwUninitialized("rvChannels");
                throw null;
            }
            channels.requestFocus();
        }
    }

    public final void bindAnimeBanner(SeriesStream stream) {
        TextView title = this.tvAnimeBannerTitle;
        if (title == null) {
            StringUtils2.throwUninitialized("tvAnimeBannerTitle");
            throw null;
        }
        title.setText(stream.getName().toUpperCase(Locale.ROOT));
        String cover = stream.getCover();
        ImageView banner = this.ivAnimeBanner;
        if (banner == null) {
            StringUtils2.throwUninitialized("ivAnimeBanner");
            throw null;
        }
        loadImage(cover, banner);
        findViewById(R.id.card_anime_banner).setOnClickListener(new SeriesClickListener(this, stream, 0));
    }

    /**
     * Shows one movie slide, preferring its first backdrop image over the poster icon, and marks
     * the dot at position % dotCount. Example: five dots and position 7 make dot 2 active. Active
     * dots are 16 dp wide and others 8 dp, which at density 2.0 is 32 and 16 px.
     */
    public final void bindMovieBannerSlide(VodStream stream, int position) {
        TextView title = tvBannerTitle;
        if (title == null) {
            StringUtils2.throwUninitialized("tvBannerTitle");
            throw null;
        }
        title.setText(stream.getName().toUpperCase(Locale.ROOT));
        Collection<String> backdropPath = (Collection) stream.getBackdropPath();
        int i = 0;
        String imageUrl = backdropPath != null && !backdropPath.isEmpty() ? (String) stream.getBackdropPath().get(0)
                : stream.getStreamIcon();
        ImageView banner = ivBanner;
        if (banner == null) {
            StringUtils2.throwUninitialized("ivBanner");
            throw null;
        }
        loadImage(imageUrl, banner);
        findViewById(R.id.card_banner).setOnClickListener(new MovieClickListener(this, stream, 1));
        ViewGroup dots = this.bannerDots;
        if (dots == null) {
            StringUtils2.throwUninitialized("bannerDots");
            throw null;
        }
        int childCount = dots.getChildCount();
        while (i < childCount) {
            View dot = dots.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
            // The active dot is drawn twice as wide
            if (i == position % dots.getChildCount()) {
                dot.setBackgroundResource(R.drawable.bg_dot_active);
                params.width = (int) (16.0F * getResources().getDisplayMetrics().density);
            } else {
                dot.setBackgroundResource(R.drawable.bg_dot_inactive);
                params.width = (int) (8.0F * getResources().getDisplayMetrics().density);
            }
            dot.setLayoutParams(params);
            i++;
        }
    }

    /**
     * Records categoryId, then narrows allChannels: "-1" keeps favourites, "0" keeps all, and
     * other ids keep that category. Unless SHOW_ADULT_CHANNELS is on, favourites and all drop
     * channels whose category name ChannelFilter.isAdult flags; a specific category is never
     * filtered that way. The result is sorted and handed to the channel adapter.
     */
    public final void filterChannelsByCategory(String categoryId) {
        selectedCategoryId = categoryId;
        SharedPreferences sharedPreferences = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        boolean showAdult = sharedPreferences.getBoolean("SHOW_ADULT_CHANNELS", false);
        // Maps category id to name; a channel whose id is missing from this map is checked with an
        // empty name.
        LinkedHashMap categoryNames = new LinkedHashMap<>();
        for (Category category : (List<Category>) AppSession.liveCategories) {
            categoryNames.put(category.getCategoryId(), category.getCategoryName());
        }
        ArrayList channels = allChannels;
        if (StringUtils2.areEqual(categoryId, "-1")) {
            channels = FavoritesFilter.filterFavorites(this, channels);
            if (!showAdult) {
                ArrayList visible = new ArrayList<>();
                int size = channels.size();
                for (int i = 0; i < size; i++) {
                    Object o = channels.get(i);
                    String name = (String) categoryNames.get(((LiveStream) o).getCategoryId());
                    if (name == null) {
                        name = "";
                    }
                    if (!ChannelFilter.isAdult(name)) {
                        visible.add(o);
                    }
                }
                channels = visible;
            }
        } else if (!StringUtils2.areEqual(categoryId, "0")) {
            ArrayList inCategory = new ArrayList<>();
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                Object o = channels.get(i);
                if (StringUtils2.areEqual(((LiveStream) o).getCategoryId(), categoryId)) {
                    inCategory.add(o);
                }
            }
            channels = inCategory;
        } else if (!showAdult) {
            ArrayList visible = new ArrayList<>();
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                Object o = channels.get(i);
                String name = (String) categoryNames.get(((LiveStream) o).getCategoryId());
                if (name == null) {
                    name = "";
                }
                if (!ChannelFilter.isAdult(name)) {
                    visible.add(o);
                }
            }
            channels = visible;
        }
        sharedPreferences.getBoolean("GROUP_DUPLICATES", false);
        ArrayList sorted = ChannelFilter.sortChannels(channels);
        RecyclerView recyclerView = this.rvChannels;
        if (recyclerView == null) {
            StringUtils2.throwUninitialized("rvChannels");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        EpgCache channelAdapter;
        if (adapter instanceof EpgCache) {
            channelAdapter = (EpgCache) adapter;
        } else {
            channelAdapter = null;
        }
        // An existing adapter has its caches cleared before the list is swapped, so no entry from
        // the old list survives, and it receives the list grouped by AdaptiveChannelGrouper. A
        // newly created adapter gets the sorted list as is.
        if (channelAdapter != null) {
            channelAdapter.groupCache.clear();
            channelAdapter.positionCache.clear();
            channelAdapter.channels = AdaptiveChannelGrouper.group(sorted);
            channelAdapter.notifyDataSetChanged();
            return;
        }
        recyclerView.setAdapter(new EpgCache(sorted, new MainActivityHandler(this, 0), new MainActivityHandler(this, 1),
                new ChannelCallback(this, 0)));
    }

    /**
     * Same slide and dot logic as bindMovieBannerSlide, but the series cover is always the image.
     */
    public final void bindSeriesBannerSlide(SeriesStream stream, int position) {
        TextView title = this.tvSeriesBannerTitle;
        if (title == null) {
            StringUtils2.throwUninitialized("tvSeriesBannerTitle");
            throw null;
        }
        title.setText(stream.getName().toUpperCase(Locale.ROOT));
        String cover = stream.getCover();
        ImageView banner = this.ivSeriesBanner;
        if (banner == null) {
            StringUtils2.throwUninitialized("ivSeriesBanner");
            throw null;
        }
        loadImage(cover, banner);
        findViewById(R.id.card_series_banner).setOnClickListener(new SeriesClickListener(this, stream, 3));
        ViewGroup dots = this.seriesBannerDots;
        if (dots == null) {
            StringUtils2.throwUninitialized("seriesBannerDots");
            throw null;
        }
        int childCount = dots.getChildCount();
        int i = 0;
        while (i < childCount) {
            View dot = dots.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
            if (i == position % dots.getChildCount()) {
                dot.setBackgroundResource(R.drawable.bg_dot_active);
                params.width = (int) (16.0F * getResources().getDisplayMetrics().density);
            } else {
                dot.setBackgroundResource(R.drawable.bg_dot_inactive);
                params.width = (int) (8.0F * getResources().getDisplayMetrics().density);
            }
            dot.setLayoutParams(params);
            i++;
        }
    }

    /**
     * Builds the category list, hiding adult categories unless SHOW_ADULT_CHANNELS is on, and
     * copies the channels. It then picks a starting channel and finally launches ContentLoadLambda
     * kind 16. Order: the last played channel if it still exists; otherwise the first non-adult
     * category matching a fixed keyword and its first channel; otherwise the first channel outside
     * adult categories.
     */
    public final void loadLiveCategories() {
        ArrayList list = categories;
        list.clear();
        list.add(new Category("-1", "Favoritos \u2b50\u0090"));
        String categoryId = "0";
        String categoryTitle = "Todos os Canais";
        list.add(new Category("0", "Todos os Canais"));
        SharedPreferences sharedPreferences = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        List visibleCategories;
        if (sharedPreferences.getBoolean("SHOW_ADULT_CHANNELS", false)) {
            visibleCategories = AppSession.liveCategories;
        } else {
            ArrayList nonAdult = new ArrayList<>();
            for (Object o : AppSession.liveCategories) {
                String categoryName = ((Category) o).getCategoryName();
                if (!ChannelFilter.isAdult(categoryName)) {
                    nonAdult.add(o);
                }
            }
            visibleCategories = nonAdult;
        }
        list.addAll(visibleCategories);
        bindCategoryAdapter();
        ArrayList channels = allChannels;
        channels.clear();
        channels.addAll(AppSession.liveStreams);
        int lastPlayedId = sharedPreferences.getInt("LAST_PLAYED_CHANNEL_ID", -1);
        boolean restored = false;
        // Resume the last played channel when it is still available
        if (lastPlayedId != -1) {
            LiveStream lastPlayed = null;
            for (int i = 0; i < channels.size(); i++) {
                if (((LiveStream) channels.get(i)).getStreamId() == lastPlayedId) {
                    lastPlayed = (LiveStream) channels.get(i);
                    break;
                }
            }
            if (lastPlayed != null) {
                // A null category id on the last played channel falls back to "0". When the
                // category is not in the visible list, the title stays on the all-channels label
                // while filtering still uses the channel's id.
                String lastCategoryId = lastPlayed.getCategoryId();
                if (lastCategoryId != null) {
                    categoryId = lastCategoryId;
                }
                Category category = null;
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtils2.areEqual(((Category) list.get(i)).getCategoryId(), categoryId)) {
                        category = (Category) list.get(i);
                        break;
                    }
                }
                if (category != null) {
                    String categoryName = category.getCategoryName();
                    if (categoryName != null) {
                        categoryTitle = categoryName;
                    }
                }
                TextView selected = this.tvSelectedCategory;
                if (selected == null) {
                    StringUtils2.throwUninitialized("tvSelectedCategory");
                    throw null;
                }
                selected.setText(categoryTitle);
                filterChannelsByCategory(categoryId);
                String lastCategoryName = "";
                for (Object o : AppSession.liveCategories) {
                    if (StringUtils2.areEqual(((Category) o).getCategoryId(), lastPlayed.getCategoryId())) {
                        String name = ((Category) o).getCategoryName();
                        if (name != null) {
                            lastCategoryName = name;
                        }
                        break;
                    }
                }
                // The adult check uses the name from AppSession.liveCategories, so it applies even
                // when that category is hidden from the list. Without a verified PIN, the play
                // waits behind the dialog.
                if (ChannelFilter.isAdult(lastCategoryName) && !pinVerified) {
                    showPinDialog(new TaskRunner(this, 0, new PlayChannelAction(this, lastPlayed, 0)));
                } else {
                    playChannel(lastPlayed);
                }
                restored = true;
            }
        }
        // Adult categories are dropped before the keyword search, so the keyword can never pick
        // one of them.
        if (!restored) {
            ArrayList nonAdult = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Object o = list.get(i);
                if (!ChannelFilter.isAdult(((Category) o).getCategoryName())) {
                    nonAdult.add(o);
                }
            }
            Category globo = null;
            for (int i = 0; i < nonAdult.size(); i++) {
                Category category = (Category) nonAdult.get(i);
                if (ChannelFilter.containsNormalized(category.getCategoryName(), "Globo")) {
                    globo = category;
                    break;
                }
            }
            TextView selected = this.tvSelectedCategory;
            if (globo != null) {
                if (selected == null) {
                    StringUtils2.throwUninitialized("tvSelectedCategory");
                    throw null;
                }
                selected.setText(globo.getCategoryName());
                filterChannelsByCategory(globo.getCategoryId());
                LiveStream first = null;
                // The channel is taken from allChannels in provider order, not from the sorted
                // filtered list, and the first one in that category wins.
                for (int i = 0; i < channels.size(); i++) {
                    if (StringUtils2.areEqual(((LiveStream) channels.get(i)).getCategoryId(), globo.getCategoryId())) {
                        first = (LiveStream) channels.get(i);
                        break;
                    }
                }
                if (first != null) {
                    playChannel(first);
                }
            } else {
                if (selected == null) {
                    StringUtils2.throwUninitialized("tvSelectedCategory");
                    throw null;
                }
                selected.setText("Todos os Canais");
                filterChannelsByCategory("0");
                LiveStream first = null;
                for (int i = 0; i < channels.size(); i++) {
                    LiveStream channel = (LiveStream) channels.get(i);
                    Category category = null;
                    for (int j = 0; j < list.size(); j++) {
                        if (StringUtils2.areEqual(((Category) list.get(j)).getCategoryId(), channel.getCategoryId())) {
                            category = (Category) list.get(j);
                            break;
                        }
                    }
                    String categoryName;
                    // Channels whose category is missing from the visible list get an empty name
                    // for the adult check.
                    if (category == null || (categoryName = category.getCategoryName()) == null) {
                        categoryName = "";
                    }
                    if (!ChannelFilter.isAdult(categoryName)) {
                        first = channel;
                        break;
                    }
                }
                if (first != null) {
                    playChannel(first);
                }
            }
        }
        CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new ContentLoadLambda(this, null, 16), 3);
    }

    /**
     * Replaces the default back behaviour: super is never called, so the activity closes only
     * through the confirm button's listener.
     */
    @Override
    public final void onBackPressed() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_exit_confirm, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme).setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        TextView message = (TextView) view.findViewById(R.id.tv_exit_message);
        if (message != null) {
            String appName = AppSession.appName;
            if (appName == null) {
                appName = getString(R.string.app_name);
            }
            message.setText("Deseja realmente sair do " + appName + "?");
        }
        View cancelButton = view.findViewById(R.id.btn_exit_cancel);
        View confirmButton = view.findViewById(R.id.btn_exit_confirm);
        cancelButton.setOnClickListener(new CancelClickListener(dialog, 1));
        confirmButton.setOnClickListener(new DialogButtonListener(dialog, this, 0));
        dialog.show();
        // Focus goes to cancel after show(), so the first centre press after opening dismisses the
        // dialog rather than confirming the exit.
        cancelButton.requestFocus();
    }

    /**
     * setContentView must come before any findViewById, and the view fields must be bound before
     * any method reads them. When any saved credential is empty, the method hands over to the
     * login screen and returns before the player, tabs or requests are set up.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        Handler handler = mainHandler;
        String emptyValue = "";
        super.onCreate(bundle);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which stops the display from
        // sleeping during playback.
        getWindow().addFlags(128);
        setContentView(R.layout.activity_main);
        activityRef = new WeakReference<>(this);
        this.categoryContainer = (LinearLayout) findViewById(R.id.category_container);
        this.mainGrid = (LinearLayout) findViewById(R.id.main_grid);
        this.moviesGrid = findViewById(R.id.movies_grid);
        this.seriesGrid = findViewById(R.id.series_grid);
        this.animeGrid = findViewById(R.id.anime_grid);
        this.kidsGrid = findViewById(R.id.kids_grid);
        this.tvLayout = (ConstraintLayout) findViewById(R.id.tv_layout);
        this.playerLoading = findViewById(R.id.player_loading);
        this.tvLoadingSpeed = (TextView) findViewById(R.id.tv_loading_speed);
        this.notificationBadge = findViewById(R.id.notification_badge);
        this.tabLoadingOverlay = findViewById(R.id.tab_loading_overlay);
        this.tvTabLoadingMessage = (TextView) findViewById(R.id.tv_tab_loading_message);
        this.playerView = (PlayerView) findViewById(R.id.player_view);
        this.rvChannels = (RecyclerView) findViewById(R.id.rv_channels);
        this.rvCategories = (RecyclerView) findViewById(R.id.rv_categories);
        this.tvSelectedCategory = (TextView) findViewById(R.id.tv_selected_category);
        this.tvChannelNameEpg = (TextView) findViewById(R.id.tv_channel_name);
        this.ivBanner = (ImageView) findViewById(R.id.iv_banner);
        this.tvBannerTitle = (TextView) findViewById(R.id.tv_banner_title);
        this.ivCinema1 = (ImageView) findViewById(R.id.iv_cinema1);
        this.tvCinema1Title = (TextView) findViewById(R.id.tv_cinema1_title);
        this.ivCinema2 = (ImageView) findViewById(R.id.iv_cinema2);
        this.tvCinema2Title = (TextView) findViewById(R.id.tv_cinema2_title);
        this.bannerDots = (LinearLayout) findViewById(R.id.banner_dots);
        this.seriesBannerDots = (LinearLayout) findViewById(R.id.series_banner_dots);
        findViewById(R.id.btn_genre).setOnClickListener(new MainMenuClickListener(this, 1));
        findViewById(R.id.btn_2026).setOnClickListener(new MainMenuClickListener(this, 7));
        findViewById(R.id.btn_cinema).setOnClickListener(new MainMenuClickListener(this, 8));
        findViewById(R.id.btn_all).setOnClickListener(new MainMenuClickListener(this, 9));
        ImageView kidsMainPoster = (ImageView) findViewById(R.id.iv_kids_main);
        TextView kidsMainTitle = (TextView) findViewById(R.id.tv_kids_main_title);
        ImageView kidsSmall2Poster = (ImageView) findViewById(R.id.iv_kids_small2);
        TextView kidsSmall2Title = (TextView) findViewById(R.id.tv_kids_small2_title);
        ImageView kidsSmall3Poster = (ImageView) findViewById(R.id.iv_kids_small3);
        TextView kidsSmall3Title = (TextView) findViewById(R.id.tv_kids_small3_title);
        ImageView kidsSmall4Poster = (ImageView) findViewById(R.id.iv_kids_small4);
        TextView kidsSmall4Title = (TextView) findViewById(R.id.tv_kids_small4_title);
        ImageView kidsSmall5Poster = (ImageView) findViewById(R.id.iv_kids_small5);
        TextView kidsSmall5Title = (TextView) findViewById(R.id.tv_kids_small5_title);
        ImageView kidsRect1Poster = (ImageView) findViewById(R.id.iv_kids_rect1);
        TextView kidsRect1Title = (TextView) findViewById(R.id.tv_kids_rect1_title);
        ImageView kidsRect2Poster = (ImageView) findViewById(R.id.iv_kids_rect2);
        TextView kidsRect2Title = (TextView) findViewById(R.id.tv_kids_rect2_title);
        findViewById(R.id.card_kids_category).setOnClickListener(new MainMenuClickListener(this, 10));
        this.ivSeriesBanner = (ImageView) findViewById(R.id.iv_series_banner);
        this.tvSeriesBannerTitle = (TextView) findViewById(R.id.tv_series_banner_title);
        this.ivSeriesNovelas = (ImageView) findViewById(R.id.iv_series_novelas);
        this.tvSeriesNovelasTitle = (TextView) findViewById(R.id.tv_series_novelas_title);
        this.ivSeriesGloboplay = (ImageView) findViewById(R.id.iv_series_globoplay);
        this.tvSeriesGloboplayTitle = (TextView) findViewById(R.id.tv_series_globoplay_title);
        findViewById(R.id.btn_series_genre).setOnClickListener(new MainMenuClickListener(this, 11));
        findViewById(R.id.btn_series_national).setOnClickListener(new MainMenuClickListener(this, 12));
        findViewById(R.id.btn_series_air).setOnClickListener(new MainMenuClickListener(this, 13));
        findViewById(R.id.btn_series_top).setOnClickListener(new MainMenuClickListener(this, 14));
        this.ivAnime1 = (ImageView) findViewById(R.id.iv_anime1);
        this.tvAnime1Title = (TextView) findViewById(R.id.tv_anime1_title);
        this.ivAnime2 = (ImageView) findViewById(R.id.iv_anime2);
        this.tvAnime2Title = (TextView) findViewById(R.id.tv_anime2_title);
        this.ivAnime3 = (ImageView) findViewById(R.id.iv_anime3);
        this.tvAnime3Title = (TextView) findViewById(R.id.tv_anime3_title);
        this.ivAnime4 = (ImageView) findViewById(R.id.iv_anime4);
        this.tvAnime4Title = (TextView) findViewById(R.id.tv_anime4_title);
        ImageView anime5Poster = (ImageView) findViewById(R.id.iv_anime5);
        this.tvAnime5Title = (TextView) findViewById(R.id.tv_anime5_title);
        this.ivAnimeBanner = (ImageView) findViewById(R.id.iv_anime_banner);
        this.tvAnimeBannerTitle = (TextView) findViewById(R.id.tv_anime_banner_title);
        findViewById(R.id.btn_anime_genre).setOnClickListener(new MainMenuClickListener(this, 15));
        findViewById(R.id.btn_anime_all).setOnClickListener(new MainMenuClickListener(this, 2));
        findViewById(R.id.btn_anime_dubbed).setOnClickListener(new MainMenuClickListener(this, 3));
        findViewById(R.id.btn_anime_subbed).setOnClickListener(new MainMenuClickListener(this, 4));
        RecyclerView channels = this.rvChannels;
        if (channels == null) {
            StringUtils2.throwUninitialized("rvChannels");
            throw null;
        }
        // setHasFixedSize tells RecyclerView that content changes do not alter the list's own
        // size, which lets it skip relayouts of the parent.
        channels.setLayoutManager(new LinearLayoutManager(this));
        channels.setHasFixedSize(true);
        ChannelFocusListener channelFocusListener = new ChannelFocusListener(this);
        channels.addOnChildAttachStateChangeListener(channelFocusListener);
        RecyclerView categoryList = this.rvCategories;
        if (categoryList == null) {
            StringUtils2.throwUninitialized("rvCategories");
            throw null;
        }
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setHasFixedSize(true);
        View loading = this.playerLoading;
        if (loading == null) {
            StringUtils2.throwUninitialized("playerLoading");
            throw null;
        }
        loading.setVisibility(View.GONE);
        findViewById(R.id.btn_select_category).setOnClickListener(new MainMenuClickListener(this, 5));
        findViewById(R.id.player_container).setOnClickListener(new MainMenuClickListener(this, 6));
        findViewById(R.id.player_container).setFocusable(true);
        findViewById(R.id.player_container).setClickable(true);
        this.retroGrid = findViewById(R.id.retro_grid);
        this.rvRetroGames = (RecyclerView) findViewById(R.id.rv_retro_games);
        this.pbRetroLoading = findViewById(R.id.pb_retro_loading);
        this.tvRetroEmpty = (TextView) findViewById(R.id.tv_retro_empty);
        this.btnRetroFilterAll = (TextView) findViewById(R.id.btn_retro_filter_all);
        this.btnRetroFilterSnes = (TextView) findViewById(R.id.btn_retro_filter_snes);
        this.btnRetroFilterPs1 = (TextView) findViewById(R.id.btn_retro_filter_ps1);
        this.btnRetroFilterNeogeo = (TextView) findViewById(R.id.btn_retro_filter_neogeo);
        this.btnRetroConfigControls = (TextView) findViewById(R.id.btn_retro_config_controls);
        RecyclerView games = this.rvRetroGames;
        if (games == null) {
            StringUtils2.throwUninitialized("rvRetroGames");
            throw null;
        }
        // Five columns: dispatchKeyEvent treats positions 0 to 4 as the first row, so both numbers
        // must change together.
        games.setLayoutManager(new GridLayoutManager(this, 5));
        CategoryAdapter adapter = retroAdapter = new CategoryAdapter(new MainActivityHandler(this, 7), new MainActivityHandler(this, 8));
        games.setAdapter(adapter);
        // The four filter buttons share one listener, which tells them apart by the clicked view.
        MainMenuClickListener retroFilterListener = new MainMenuClickListener(this, 23);
        TextView filterAll = this.btnRetroFilterAll;
        if (filterAll == null) {
            StringUtils2.throwUninitialized("btnRetroFilterAll");
            throw null;
        }
        filterAll.setOnClickListener(retroFilterListener);
        TextView filterSnes = this.btnRetroFilterSnes;
        if (filterSnes == null) {
            StringUtils2.throwUninitialized("btnRetroFilterSnes");
            throw null;
        }
        filterSnes.setOnClickListener(retroFilterListener);
        TextView filterPs1 = this.btnRetroFilterPs1;
        if (filterPs1 == null) {
            StringUtils2.throwUninitialized("btnRetroFilterPs1");
            throw null;
        }
        filterPs1.setOnClickListener(retroFilterListener);
        TextView filterNeogeo = this.btnRetroFilterNeogeo;
        if (filterNeogeo == null) {
            StringUtils2.throwUninitialized("btnRetroFilterNeogeo");
            throw null;
        }
        filterNeogeo.setOnClickListener(retroFilterListener);
        TextView configControls = this.btnRetroConfigControls;
        if (configControls == null) {
            StringUtils2.throwUninitialized("btnRetroConfigControls");
            throw null;
        }
        configControls.setOnClickListener(new MainMenuClickListener(this, 24));
        RetroFilterFocusListener focusListener = new RetroFilterFocusListener();
        filterAll.setOnFocusChangeListener(focusListener);
        filterSnes.setOnFocusChangeListener(focusListener);
        filterPs1.setOnFocusChangeListener(focusListener);
        filterNeogeo.setOnFocusChangeListener(focusListener);
        filterAll.setSelected(true);
        View retroTab = findViewById(R.id.tab_retro);
        if (retroTab != null) {
            // Shown only when retroEnabled is exactly 1; 0 is View.VISIBLE and 8 is View.GONE.
            retroTab.setVisibility(AppSession.retroEnabled == 1 ? 0 : 8);
        }
        // Drop the cached programme guide once per day
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
            // Locale.US keeps the digits of the yyyy-MM-dd string ASCII, so the stored and current
            // strings compare the same on any device locale. A missing key reads as "", which
            // never equals today, so the first run clears the queues too.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            String lastRefresh = sharedPreferences.getString("EPG_LAST_DAILY_REFRESH", "");
            if (!(lastRefresh == null ? "" : lastRefresh).equals(today)) {
                PendingRequests.handler.removeCallbacksAndMessages(null);
                PendingRequests.pending.clear();
                PendingRequests.active.clear();
                sharedPreferences.edit().putString("EPG_LAST_DAILY_REFRESH", today).apply();
            }
        } catch (Exception ignored) {
        }
        applyHeaderBranding();
        SharedPreferences sharedPreferences = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String deviceId = DeviceIdentity.getDeviceId(this);
        // The response goes to ActionCallback together with the preferences, and the credentials
        // are read right after this call is made.
        apiClient.checkMac2(null, deviceId, null, new ActionCallback(sharedPreferences, 3, this));
        String savedDns = sharedPreferences.getString("DNS", "");
        dns = savedDns == null ? "" : savedDns;
        String savedUser = sharedPreferences.getString("USER", "");
        username = savedUser == null ? "" : savedUser;
        String savedPass = sharedPreferences.getString("PASS", "");
        password = savedPass != null ? savedPass : emptyValue;
        if (dns.length() == 0 || username.length() == 0 || password.length() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The layout and player are prepared before the categories load, because
        // loadLiveCategories may call playChannel, which needs the player.
        showTvLayout();
        View liveTab = findViewById(R.id.tab_live);
        selectTab(liveTab);
        // With the session already loaded the live lists fill at once; otherwise ContentLoadLambda
        // kind 8 loads it in the lifecycle scope.
        if (AppSession.loaded) {
            loadLiveCategories();
        } else {
            CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new ContentLoadLambda(this, null, 8), 3);
        }
        handler.post(new ActivityTask(this, 4));
        long uidRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        // getUidRxBytes returns TrafficStats.UNSUPPORTED (-1) when per-app counting is
        // unavailable, in which case the device-wide counter is used. The baseline and its
        // timestamp are set before the delayed step is queued.
        rxBytesBaseline = uidRxBytes == -1L ? TrafficStats.getTotalRxBytes() : uidRxBytes;
        trafficSampleTime = System.currentTimeMillis();
        handler.postDelayed(new ActivityTask(this, 5), 2000L);
        TextView tabLive = (TextView) findViewById(R.id.tab_live);
        TextView tabMovies = (TextView) findViewById(R.id.tab_movies);
        TextView tabSeries = (TextView) findViewById(R.id.tab_series);
        TextView tabHighlights = (TextView) findViewById(R.id.tab_highlights);
        View tabKids = findViewById(R.id.tab_kids_container);
        TextView tabAnime = (TextView) findViewById(R.id.tab_anime);
        TextView tabExplore = (TextView) findViewById(R.id.tab_explore);
        TextView tabRetro = (TextView) findViewById(R.id.tab_retro);
        // One listener serves all eight tabs and receives every tab view.
        TabClickListener tabClick = new TabClickListener(this, tabRetro, tabMovies, tabSeries, tabHighlights, tabKids, tabAnime,
                tabExplore, tabLive);
        tabLive.setOnClickListener(tabClick);
        tabMovies.setOnClickListener(tabClick);
        tabSeries.setOnClickListener(tabClick);
        tabHighlights.setOnClickListener(tabClick);
        tabKids.setOnClickListener(tabClick);
        tabAnime.setOnClickListener(tabClick);
        tabExplore.setOnClickListener(tabClick);
        tabRetro.setOnClickListener(tabClick);
        ValueHolder holder = new ValueHolder();
        // The focus listeners share one ValueHolder, so state set by one tab's focus change is
        // seen by the others.
        TabFocusListener tabFocus = new TabFocusListener(holder, 1, this);
        tabLive.setOnFocusChangeListener(tabFocus);
        tabMovies.setOnFocusChangeListener(tabFocus);
        tabSeries.setOnFocusChangeListener(tabFocus);
        tabHighlights.setOnFocusChangeListener(tabFocus);
        tabKids.setOnFocusChangeListener(tabFocus);
        tabAnime.setOnFocusChangeListener(tabFocus);
        tabExplore.setOnFocusChangeListener(tabFocus);
        tabRetro.setOnFocusChangeListener(tabFocus);
        // activity and iconViewId are set before initialize() runs; refresh and checkStatus are
        // called only after the header click listeners are in place.
        ProfileController controller = new ProfileController(this);
        controller.activity = this;
        controller.iconViewId = R.id.iv_vpn;
        vpnController = controller;
        controller.initialize();
        findViewById(R.id.iv_reload).setOnClickListener(new MainMenuClickListener(this, 16));
        findViewById(R.id.iv_search).setOnClickListener(new MainMenuClickListener(this, 17));
        findViewById(R.id.iv_history).setOnClickListener(new MainMenuClickListener(this, 18));
        findViewById(R.id.btn_messages).setOnClickListener(new MainMenuClickListener(this, 19));
        findViewById(R.id.iv_profile).setOnClickListener(new MainMenuClickListener(this, 20));
        findViewById(R.id.iv_vpn).setOnClickListener(new MainMenuClickListener(this, 21));
        findViewById(R.id.iv_settings).setOnClickListener(new MainMenuClickListener(this, 22));
        ProfileController profileController = vpnController;
        if (profileController == null) {
            StringUtils2.throwUninitialized("vpnController");
            throw null;
        }
        profileController.refresh();
        ProfileController profileController2 = vpnController;
        if (profileController2 == null) {
            StringUtils2.throwUninitialized("vpnController");
            throw null;
        }
        profileController2.checkStatus();
        updateNotificationBadge();
        // The resolved problem reports are asked for by onResume, which follows; asked here too, they showed twice.
        IptvSyncManager client = apiClient;
        String packageName = getPackageName();
        // The config reply goes to MainActivityHandler kind 5.
        client.fetchConfig(null, packageName, DeviceIdentity.getDeviceId(this), new MainActivityHandler(this, 5));
    }

    /**
     * Drops every pending handler message so no timer or debounce runs on a dead activity. It then
     * detaches and releases the shared player and clears it, so the next showTvLayout builds a new
     * one, and finally empties Glide's memory cache.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        Reference reference = activityRef;
        // The comparison keeps a reference that already points at a newer activity instance.
        if (StringUtils2.areEqual(reference != null ? (MainActivity) reference.get() : null, this)) {
            activityRef = null;
        }
        PlaybackEventHandler listener = playerListener;
        if (listener != null) {
            Player current = player;
            if (current != null) {
                current.removeListener(listener);
            }
        }
        playerListener = null;
        Player current = player;
        if (current != null) {
            current.release();
        }
        player = null;
        Glide.get(this).clearMemory();
    }

    /**
     * Plays the channel whose id arrives in the PLAY_CHANNEL_ID extra. An id that is missing or
     * absent from allChannels does nothing. An adult channel without a verified PIN waits behind
     * the PIN dialog; otherwise the play action runs at once on the calling thread.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int channelId;
        if (intent != null) {
            channelId = intent.getIntExtra("PLAY_CHANNEL_ID", -1);
        } else {
            channelId = -1;
        }
        if (channelId != -1) {
            ArrayList list = allChannels;
            LiveStream stream = null;
            for (int i = 0; i < list.size(); i++) {
                if (((LiveStream) list.get(i)).getStreamId() == channelId) {
                    stream = (LiveStream) list.get(i);
                    break;
                }
            }
            if (stream != null) {
                Category category = null;
                for (Object o : AppSession.liveCategories) {
                    if (StringUtils2.areEqual(((Category) o).getCategoryId(), stream.getCategoryId())) {
                        category = (Category) o;
                        break;
                    }
                }
                String categoryName;
                if (category == null || (categoryName = category.getCategoryName()) == null) {
                    categoryName = "";
                }
                boolean adult = ChannelFilter.isAdult(categoryName);
                PlayChannelAction play = new PlayChannelAction(this, stream, 0);
                // Adult channels need the PIN unless it was already entered
                if (adult) {
                    if (pinVerified) {
                        play.run();
                        return;
                    }
                    showPinDialog(new TaskRunner(this, 0, play));
                    return;
                }
                play.run();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback pauses unless openTvPlayer set the flag for this pause.
        if (!returningFromPlayer) {
            Player current = player;
            if (current != null) {
                current.setPlayWhenReady(false);
            }
        }
        returningFromPlayer = false;
        // All four banner timers stop while the screen is paused; onResume restarts the one for
        // the current tab.
        mainHandler.removeCallbacks(movieBannerRunnable);
        mainHandler.removeCallbacks(seriesBannerRunnable);
        mainHandler.removeCallbacks(animeBannerRunnable);
        mainHandler.removeCallbacks(highlightsRunnable);
    }

    /**
     * On the live tab it resumes playback and re-filters the channel list, which re-reads
     * SHOW_ADULT_CHANNELS. It then reattaches the shared player to the view if another view took
     * it, re-selects and scrolls to the current channel, and restarts the current tab's banner
     * timer when that tab has entries.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (selectedTabId == R.id.tab_live) {
            Player current = player;
            if (current != null) {
                current.setPlayWhenReady(true);
            }
            filterChannelsByCategory(selectedCategoryId);
        }
        updateNotificationBadge();
        fetchResolvedFeedbacks();
        ProfileController controller = vpnController;
        if (controller != null) {
            controller.refresh();
        }
        if (player != null) {
            PlayerView view = this.playerView;
            if (view == null) {
                StringUtils2.throwUninitialized("playerView");
                throw null;
            }
            if (!StringUtils2.areEqual(view.getPlayer(), player)) {
                view.setPlayer(player);
            }
        }
        LiveStream stream = currentLiveStream;
        if (stream != null) {
            RecyclerView channels = this.rvChannels;
            if (channels == null) {
                StringUtils2.throwUninitialized("rvChannels");
                throw null;
            }
            RecyclerView.Adapter adapter = channels.getAdapter();
            EpgCache channelAdapter;
            if (adapter instanceof EpgCache) {
                channelAdapter = (EpgCache) adapter;
            } else {
                channelAdapter = null;
            }
            // TabState carries the found index into ScrollFocusTask, which runs after the scroll
            // has been applied.
            TabState position = new TabState();
            int index = -1;
            if (channelAdapter != null && channelAdapter.channels != null) {
                int i = 0;
                for (LiveStream item : (List<LiveStream>) channelAdapter.channels) {
                    if (item.getStreamId() == stream.getStreamId()) {
                        index = i;
                        break;
                    }
                    i++;
                }
            }
            position.index = index;
            // The playing channel is not in the current list: switch to its category
            if (index == -1) {
                String categoryId = stream.getCategoryId();
                String targetId = "0";
                if (categoryId == null) {
                    categoryId = "0";
                }
                for (Object o : AppSession.liveCategories) {
                    if (StringUtils2.areEqual(((Category) o).getCategoryId(), categoryId)) {
                        targetId = categoryId;
                        break;
                    }
                }
                Category category = null;
                for (Object o : AppSession.liveCategories) {
                    if (StringUtils2.areEqual(((Category) o).getCategoryId(), targetId)) {
                        category = (Category) o;
                        break;
                    }
                }
                String categoryName;
                if (category == null || (categoryName = category.getCategoryName()) == null) {
                    ArrayList list = categories;
                    Category listed = null;
                    for (int i = 0; i < list.size(); i++) {
                        if (StringUtils2.areEqual(((Category) list.get(i)).getCategoryId(), targetId)) {
                            listed = (Category) list.get(i);
                            break;
                        }
                    }
                    if (listed != null) {
                        categoryName = listed.getCategoryName();
                    } else {
                        categoryName = "Todos os Canais";
                    }
                }
                TextView selected = this.tvSelectedCategory;
                if (selected == null) {
                    StringUtils2.throwUninitialized("tvSelectedCategory");
                    throw null;
                }
                selected.setText(categoryName);
                filterChannelsByCategory(targetId);
                RecyclerView channels1 = this.rvChannels;
                if (channels1 == null) {
                    StringUtils2.throwUninitialized("rvChannels");
                    throw null;
                }
                RecyclerView.Adapter adapter1 = channels1.getAdapter();
                if (adapter1 instanceof EpgCache) {
                    channelAdapter = (EpgCache) adapter1;
                } else {
                    channelAdapter = null;
                }
                int index1 = -1;
                if (channelAdapter != null && channelAdapter.channels != null) {
                    int i = 0;
                    for (LiveStream item : (List<LiveStream>) channelAdapter.channels) {
                        if (item.getStreamId() == stream.getStreamId()) {
                            index1 = i;
                            break;
                        }
                        i++;
                    }
                }
                position.index = index1;
            }
            TextView channelName = tvChannelNameEpg;
            if (channelName == null) {
                StringUtils2.throwUninitialized("tvChannelNameEPG");
                throw null;
            }
            channelName.setText(stream.getName());
            loadEpgForChannel(stream.getStreamId());
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
            }
            int target = position.index;
            if (target != -1) {
                RecyclerView channels2 = this.rvChannels;
                if (channels2 == null) {
                    StringUtils2.throwUninitialized("rvChannels");
                    throw null;
                }
                // scrollToPosition takes effect on the next layout pass, so focusing the row is
                // posted to run after it.
                channels2.scrollToPosition(target);
                channels2.post(new ScrollFocusTask(this, position, 0));
            }
        }
        // The delays match those used when each banner first starts: 6 s for movies, series and
        // anime, 8 s for highlights.
        if (selectedTabId == R.id.tab_movies && !((Collection) movieBannerList).isEmpty()) {
            mainHandler.removeCallbacks(movieBannerRunnable);
            mainHandler.postDelayed(movieBannerRunnable, 6000L);
        }
        if (selectedTabId == R.id.tab_series && !((Collection) seriesBannerList2).isEmpty()) {
            mainHandler.removeCallbacks(seriesBannerRunnable);
            mainHandler.postDelayed(seriesBannerRunnable, 6000L);
        }
        if (selectedTabId == R.id.tab_anime && !((Collection) animeBannerList).isEmpty()) {
            mainHandler.removeCallbacks(animeBannerRunnable);
            mainHandler.postDelayed(animeBannerRunnable, 6000L);
        }
        if (selectedTabId == R.id.tab_highlights && !((Collection) highlightsStreams).isEmpty()) {
            mainHandler.removeCallbacks(highlightsRunnable);
            mainHandler.postDelayed(highlightsRunnable, 8000L);
        }
    }

    /**
     * Forwards only the standard trim levels to Glide: RUNNING_MODERATE (5), RUNNING_LOW (10),
     * RUNNING_CRITICAL (15), UI_HIDDEN (20), BACKGROUND (40), MODERATE (60) and COMPLETE (80). Any
     * other level is ignored.
     */
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level != 5 && level != 10 && level != 15 && level != 20 && level != 40 && level != 60 && level != 80) {
            return;
        }
        Glide.get(this).trimMemory(level);
    }
}

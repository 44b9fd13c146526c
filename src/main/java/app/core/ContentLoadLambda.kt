package app.core

import android.content.Context
import com.lanvefen.MainActivity
import com.lanvefen.SearchActivity
import com.lanvefen.SearchItemsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * Shows the loading label first; the finally hides the overlay again even if loading throws or the
 * coroutine is cancelled.
 */
suspend fun loadMoviesSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando filmes...")
    try {
        MainActivity.loadHighlightsTab(activity)
        activity.bindMovieBanners()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadSeriesSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando séries...")
    try {
        MainActivity.loadExploreTab(activity)
        activity.bindSeriesBanners()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadAnimeSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando anime...")
    try {
        MainActivity.loadMoviesTab(activity)
        activity.cycleAnimeBanner()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadKidsSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando infantil...")
    try {
        MainActivity.loadKidsTab(activity)
        activity.bindKidsGrid()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadHighlightsSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando destaques...")
    try {
        MainActivity.loadAnimeTab(activity)
        activity.rotateHighlightBanner()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadExploreSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando explorar...")
    try {
        MainActivity.loadSeriesTab(activity)
        activity.bindExploreCards()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadAllSections(activity: MainActivity) {
    // These loads run one after another. If one throws, the rest are skipped, and no loading
    // overlay is shown here.
    MainActivity.loadHighlightsTab(activity)
    MainActivity.loadExploreTab(activity)
    MainActivity.loadKidsTab(activity)
    MainActivity.loadMoviesTab(activity)
    MainActivity.loadAnimeTab(activity)
    MainActivity.loadSeriesTab(activity)
}

// Refreshes on the IO dispatcher; on failure falls back to fetching categories and streams.
suspend fun refreshAndReload(activity: MainActivity) {
    // The refresh runs on the IO dispatcher. Both a thrown exception and a disabled feature flag
    // give false, so both take the fallback path.
    val applied = withContext(Dispatchers.IO) {
        try {
            activity.apiClient.refreshSuspend(
                activity.dns,
                activity.username,
                activity.password,
                RefreshCallback(2)
            )
            AppConfig.featureEnabled
        } catch (e: Exception) {
            false
        }
    }
    // Only a successful refresh with the flag enabled reloads the live tab and the current tab.
    if (applied) {
        activity.loadLiveTab()
        MainActivity.reloadCurrentTab(activity)
    } else {
        // The fallback sends two separate requests, categories and streams, each answered through
        // its own handler.
        activity.apiClient.fetchLiveCategories(
            activity.dns, activity.username, activity.password,
            MainActivityHandler(activity, 3)
        )
        activity.apiClient.fetchLiveStreams(
            activity.dns, activity.username, activity.password,
            MainActivityHandler(activity, 4)
        )
    }
}

suspend fun reloadHighlightsSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando destaques...")
    try {
        MainActivity.loadAnimeTab(activity)
        activity.rotateHighlightBanner()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun reloadExploreSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando explorar...")
    try {
        MainActivity.loadSeriesTab(activity)
        activity.bindExploreCards()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun reloadAnimeSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando anime...")
    try {
        MainActivity.loadMoviesTab(activity)
        activity.cycleAnimeBanner()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadShuffledKidsSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando infantil...")
    try {
        MainActivity.loadKidsTab(activity)
        // An empty list is left as is and no copy is made.
        if (activity.kidsStreams.isNotEmpty()) {
            // Shuffles a copy and then reassigns it, so the list held before is never reordered in
            // place.
            val shuffled = activity.kidsStreams.toMutableList()
            Collections.shuffle(shuffled)
            activity.kidsStreams = shuffled
        }
        activity.bindKidsGrid()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun reloadMoviesSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando filmes...")
    try {
        MainActivity.loadHighlightsTab(activity)
        activity.bindMovieBanners()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun reloadSeriesSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando séries...")
    try {
        MainActivity.loadExploreTab(activity)
        activity.bindSeriesBanners()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

/**
 * The callback result is discarded.
 */
suspend fun runOnIoAndNotify(activity: MainActivity) {
    try {
        activity.apiClient.runOnIoSuspend(
            activity.dns,
            activity.username,
            activity.password,
            ActivityCallback(activity, 1)
        )
    } catch (e: Exception) {
        // On failure, task 9 is posted before task 8.
        activity.runOnUiThread(MainActivityUiTask(activity, 9))
    } finally {
        // Task 8 is always posted, whether the call succeeds or fails.
        activity.runOnUiThread(MainActivityUiTask(activity, 8))
    }
}

suspend fun reloadAllSections(activity: MainActivity) {
    MainActivity.loadHighlightsTab(activity)
    MainActivity.loadExploreTab(activity)
    MainActivity.loadKidsTab(activity)
    MainActivity.loadMoviesTab(activity)
    MainActivity.loadAnimeTab(activity)
    MainActivity.loadSeriesTab(activity)
}

suspend fun performInitialSearch(activity: SearchActivity) {
    val results = activity.results
    val filter = activity.intent.getStringExtra("search_filter")
    val prefs = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
    // Adult items are allowed if either preference is set, and each defaults to false.
    val allowAdult = prefs.getBoolean("SHOW_ADULT_CHANNELS", false)
            || activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        .getBoolean("parental_control_unlocked", false)
    // The items are built on the Default dispatcher, so results stays untouched until the build
    // finishes.
    val loaded = withContext(
        Dispatchers.Default,
        SearchItemsBuilder(filter, allowAdult, null)
    )
    // Clearing first means the list never holds duplicates from an earlier load.
    results.clear()
    results.addAll(loaded)
    // A query typed before loading finished is applied again to the fresh items.
    val q = activity.etSearch.text.toString()
    if (q.isNotEmpty()) {
        activity.performSearch(q)
    }
}

/*
 * Suspending entry points that load the content tabs of MainActivity and run the first search pass
 * of SearchActivity, chosen by ContentLoadLambda from an integer index. Most section functions
 * follow one shape. They pass a loading label to scheduleSearch, suspend on one of MainActivity's
 * Java-style tab loaders through awaitJava, then bind views. hideTabLoadingOverlay sits in a
 * finally block, so the overlay is dismissed even when the loader throws or the coroutine is
 * cancelled. The bulk loaders call all six tab loaders in a fixed order, each awaitJava call
 * completing before the next begins, and other functions sync on the IO dispatcher or build search
 * items on Dispatchers.Default before touching activity state.
 */
package app.core

import android.content.Context
import com.lanvefen.MainActivity
import com.lanvefen.SearchActivity
import com.lanvefen.SearchItemsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.util.Collections

/**
 * The binding step runs only after the awaited loader resumes this coroutine normally; if the
 * loader throws, binding is skipped but the overlay is still hidden.
 */
suspend fun loadMoviesSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando filmes...")
    try {
        // awaitJava supplies the continuation-style callback as it, which is forwarded to the
        // static Java loader.
        awaitJava { MainActivity.loadHighlightsTab(activity, it) }
        activity.bindMovieBanners()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadSeriesSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando séries...")
    try {
        awaitJava { MainActivity.loadExploreTab(activity, it) }
        activity.bindSeriesBanners()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadAnimeSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando anime...")
    try {
        awaitJava { MainActivity.loadMoviesTab(activity, it) }
        activity.cycleAnimeBanner()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadKidsSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando infantil...")
    try {
        awaitJava { MainActivity.loadKidsTab(activity, it) }
        activity.bindKidsGrid()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadHighlightsSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando destaques...")
    try {
        awaitJava { MainActivity.loadAnimeTab(activity, it) }
        activity.rotateHighlightBanner()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadExploreSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando explorar...")
    try {
        awaitJava { MainActivity.loadSeriesTab(activity, it) }
        activity.bindExploreCards()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

/**
 * Unlike the single-section loaders, there is no loading label, binding or overlay handling here,
 * and an exception from any loader stops the ones after it.
 */
suspend fun loadAllSections(activity: MainActivity) {
    awaitJava { MainActivity.loadHighlightsTab(activity, it) }
    awaitJava { MainActivity.loadExploreTab(activity, it) }
    awaitJava { MainActivity.loadKidsTab(activity, it) }
    awaitJava { MainActivity.loadMoviesTab(activity, it) }
    awaitJava { MainActivity.loadAnimeTab(activity, it) }
    awaitJava { MainActivity.loadSeriesTab(activity, it) }
}

// Refreshes on the IO dispatcher; on failure falls back to fetching categories and streams.
suspend fun refreshAndReload(activity: MainActivity) {
    // applied is true only when the sync returns normally and AppConfig.isSynced reads true
    // afterwards; any Exception thrown inside this block yields false.
    val applied = withContext(Dispatchers.IO) {
        try {
            activity.apiClient.restoreOrSyncSuspend(
                activity.dns,
                activity.username,
                activity.password,
                RefreshCallback(2)
            )
            AppConfig.isSynced
        } catch (e: Exception) {
            false
        }
    }
    // These follow-up calls run back on the caller's dispatcher, not on IO.
    if (applied) {
        activity.loadLiveCategories()
        MainActivity.reloadCurrentTab(activity)
    } else {
        // MainActivityHandler codes 3 and 4 tell the two responses apart; the categories request
        // is issued before the streams request.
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

/**
 * Same steps as loadHighlightsSection, reached through index 9 instead of 4.
 */
suspend fun reloadHighlightsSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando destaques...")
    try {
        awaitJava { MainActivity.loadAnimeTab(activity, it) }
        activity.rotateHighlightBanner()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

/**
 * Same steps as loadExploreSection, reached through index 10 instead of 5.
 */
suspend fun reloadExploreSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando explorar...")
    try {
        awaitJava { MainActivity.loadSeriesTab(activity, it) }
        activity.bindExploreCards()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

/**
 * Same steps as loadAnimeSection, reached through index 11 instead of 2.
 */
suspend fun reloadAnimeSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando anime...")
    try {
        awaitJava { MainActivity.loadMoviesTab(activity, it) }
        activity.cycleAnimeBanner()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

suspend fun loadShuffledKidsSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando infantil...")
    try {
        awaitJava { MainActivity.loadKidsTab(activity, it) }
        // An empty list is left untouched. Otherwise a copy is shuffled and assigned back, so
        // kidsStreams points to a new list rather than being reordered in place, and bindKidsGrid
        // then draws that new order.
        if (activity.kidsStreams.isNotEmpty()) {
            val shuffled = activity.kidsStreams.toMutableList()
            Collections.shuffle(shuffled)
            activity.kidsStreams = shuffled
        }
        activity.bindKidsGrid()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

/**
 * Same steps as loadMoviesSection, reached through index 13 instead of 0.
 */
suspend fun reloadMoviesSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando filmes...")
    try {
        awaitJava { MainActivity.loadHighlightsTab(activity, it) }
        activity.bindMovieBanners()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

/**
 * Same steps as loadSeriesSection, reached through index 14 instead of 1.
 */
suspend fun reloadSeriesSection(activity: MainActivity) {
    activity.scheduleSearch("Carregando séries...")
    try {
        awaitJava { MainActivity.loadExploreTab(activity, it) }
        activity.bindSeriesBanners()
    } finally {
        activity.hideTabLoadingOverlay()
    }
}

/**
 * On an Exception, MainUiTask 9 is handed to the UI thread first, and task 8 follows from the
 * finally block in every case, so a failure produces 9 then 8 and a success only 8.
 */
suspend fun runOnIoAndNotify(activity: MainActivity) {
    try {
        activity.apiClient.syncOnIoSuspend(
            activity.dns,
            activity.username,
            activity.password,
            ActivityCallback(activity, 1)
        )
    } catch (e: Exception) {
        activity.runOnUiThread(MainUiTask(activity, 9))
    } finally {
        activity.runOnUiThread(MainUiTask(activity, 8))
    }
}

/**
 * Same loader sequence as loadAllSections, reached through index 16 instead of 6.
 */
suspend fun reloadAllSections(activity: MainActivity) {
    awaitJava { MainActivity.loadHighlightsTab(activity, it) }
    awaitJava { MainActivity.loadExploreTab(activity, it) }
    awaitJava { MainActivity.loadKidsTab(activity, it) }
    awaitJava { MainActivity.loadMoviesTab(activity, it) }
    awaitJava { MainActivity.loadAnimeTab(activity, it) }
    awaitJava { MainActivity.loadSeriesTab(activity, it) }
}

suspend fun performInitialSearch(activity: SearchActivity) {
    val results = activity.results
    val filter = activity.intent.getStringExtra("search_filter")
    val prefs = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
    // allowAdult is true if either preference flag is set; a missing key counts as false.
    val allowAdult = prefs.getBoolean("SHOW_ADULT_CHANNELS", false)
            || activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        .getBoolean("parental_control_unlocked", false)
    // SearchItemsBuilder is cast to the suspend block type withContext expects, so the list is
    // built off the main thread and its result becomes loaded.
    val loaded = withContext(
        Dispatchers.Default,
        SearchItemsBuilder(filter, allowAdult, null) as suspend kotlinx.coroutines.CoroutineScope.() -> List<SearchActivity.SearchItem>
    )
    // results is cleared and refilled only after the build finishes, so it never holds a partial
    // list. Any text already typed in etSearch is then searched again against the fresh items.
    results.clear()
    results.addAll(loaded)
    val q = activity.etSearch.text.toString()
    if (q.isNotEmpty()) {
        activity.performSearch(q)
    }
}

/**
 * The coroutine block behind one of the loads above, picked by [index] as MainActivity,
 * MainMenuClickListener and SearchActivity launch them (index 7 has no load of its own).
 * [apply] runs it Java-style: with the receiver and the completion, giving the result or
 * COROUTINE_SUSPENDED.
 */
class ContentLoadLambda(
    @JvmField val target: Any,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    @JvmField val index: Int
) : BinaryFunction {

    /**
     * Every index from 0 to 16 except 7 needs a MainActivity target, and 17 needs a
     * SearchActivity. A mismatched target throws ClassCastException, while 7 or any value outside
     * 0 to 17 reaches the else branch.
     */
    suspend fun run() {
        when (index) {
            0 -> loadMoviesSection(target as MainActivity)
            1 -> loadSeriesSection(target as MainActivity)
            2 -> loadAnimeSection(target as MainActivity)
            3 -> loadKidsSection(target as MainActivity)
            4 -> loadHighlightsSection(target as MainActivity)
            5 -> loadExploreSection(target as MainActivity)
            6 -> loadAllSections(target as MainActivity)
            8 -> refreshAndReload(target as MainActivity)
            9 -> reloadHighlightsSection(target as MainActivity)
            10 -> reloadExploreSection(target as MainActivity)
            11 -> reloadAnimeSection(target as MainActivity)
            12 -> loadShuffledKidsSection(target as MainActivity)
            13 -> reloadMoviesSection(target as MainActivity)
            14 -> reloadSeriesSection(target as MainActivity)
            15 -> runOnIoAndNotify(target as MainActivity)
            16 -> reloadAllSections(target as MainActivity)
            17 -> performInitialSearch(target as SearchActivity)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * arg0 is ignored because target was fixed at construction.
     */
    override fun apply(arg0: Any?, arg1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val completion = arg1 as kotlin.coroutines.Continuation<Unit>
        // A new suspend lambda is built on each call, so every apply starts a separate coroutine.
        // startCoroutineUninterceptedOrReturn runs it on the calling thread with no dispatcher
        // until its first suspension. It then returns either Unit or the suspended marker, and in
        // the latter case completion is resumed later.
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}

/*
 * Runs one of three coroutine bodies, chosen by kind, which the public constructors fix: 0 filters
 * search results in the background, 1 waits 250 ms and then starts a search, and 2 shows download
 * progress. target and view are reused per kind. They hold the query and SearchActivity for kinds
 * 0 and 1, or the ProgressBar and TextView for kind 2, and invoke casts them back. The first two
 * constructors differ only in argument order.
 */
package app.core

import android.view.KeyEvent
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvefen.SearchActivity
import com.lanvefen.SearchFilterTask
import com.lanvefen.SearchResultsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutines da busca e do progresso de download; kind escolhe qual delas roda.
 */
class SearchCoroutine private constructor(
    val kind: Int,
    val target: Any,
    val progress: Int,
    val view: KeyEvent.Callback
) : suspend (CoroutineScope) -> Unit {
    // Coroutine para delay + search (debounce)
    constructor(activity: SearchActivity, s: String) :
        this(1, s, 0, activity)

    // Coroutine para filtrar a busca em background
    constructor(s: String, activity: SearchActivity) :
        this(0, s, 0, activity)

    // Coroutine para atualização progress bar
    constructor(bar: ProgressBar, progressNum: Int, view: TextView) :
        this(2, bar, progressNum, view)

    /**
     * A kind other than 0, 1 or 2 cannot come from the public constructors; it would do nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Filter search em background
                val query = target as String
                val act = view as SearchActivity
                // Empty query: clear selectedItems, show Total: 0 and attach a fresh adapter
                // without running the filter.
                if (query.isEmpty()) {
                    act.selectedItems.clear()
                    val sb = StringBuilder("Total: ")
                    sb.append(0)
                    act.tvTotalResults.setText(sb.toString())
                    act.rvResults.setAdapter(SearchResultsAdapter(act, act.selectedItems))
                } else {
                    // SearchFilterTask runs on Dispatchers.IO. withContext suspends until it
                    // returns, and the UI updates then run back on the caller's context.
                    val filtered = withContext(Dispatchers.IO, SearchFilterTask(query, act, null) as suspend CoroutineScope.() -> List<SearchActivity.SearchItem>)
                    // The copied ArrayList becomes the new selectedItems, and its size feeds the
                    // total; for example, 3 results show Total: 3.
                    val list = ArrayList(filtered)
                    act.selectedItems = list
                    val sb2 = StringBuilder("Total: ")
                    sb2.append(list.size)
                    act.tvTotalResults.setText(sb2.toString())
                    act.rvResults.setAdapter(SearchResultsAdapter(act, act.selectedItems))
                }
            }
            1 -> {
                // delay(250) + performSearch (debounce)
                delay(250L)
                // If this coroutine is cancelled during the delay, delay throws and performSearch
                // is never reached, so cancelling the job within the 250 ms window drops the
                // search.
                val act = view as SearchActivity
                act.performSearch(target as String)
            }
            2 -> {
                // Update UI com progress download
                val pb = target as ProgressBar
                // Example: progress 42 sets the bar to 42 and the text to Baixando: 42%.
                pb.setProgress(progress)
                val iv = view as TextView
                val sb3 = StringBuilder("Baixando: ")
                sb3.append(progress)
                sb3.append("%")
                iv.setText(sb3.toString())
            }
        }
    }
}

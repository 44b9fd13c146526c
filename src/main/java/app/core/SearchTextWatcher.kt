package app.core

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.lanvefen.SearchActivity
import kotlinx.coroutines.launch

/**
 * Search field watcher. Mode 1 debounces: each change cancels the pending search and starts a new
 * 250 ms wait (SearchCoroutine kind 1) before searching; any other mode searches at once.
 */
class SearchTextWatcher(private val activity: SearchActivity, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        if (mode == 1) {
            activity.searchJob?.cancel()
            activity.searchJob = activity.lifecycleScope.launch(block = SearchCoroutine(activity, text))
        } else {
            activity.performSearch(text)
        }
    }
}

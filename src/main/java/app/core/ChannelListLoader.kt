/*
 * Builds the live-channel list for one category and optional search text, then hands it to the
 * activity on the main thread. It reads two preferences and maps category ids to names from the
 * activity's categories plus AppConfig's extra ones. It then filters by category, where "-1" means
 * favorites and "0" means all, and then by name. Duplicates may be merged, and a footer title is
 * derived before the UI update runs under Dispatchers.Main.
 */
package app.core

import android.content.Context
import com.lanvefen.LiveStream
import com.lanvefen.TvPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun loadChannelList(query: String, activity: TvPlayerActivity, categoryId: String) {
    val channels = activity.allChannels

    // Short debounce while the user is typing a search
    if (query.isNotEmpty()) delay(120)

    val apiPrefs = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
    val mergeDups = apiPrefs.getBoolean("GROUP_DUPLICATES", false)
    val showAdult = apiPrefs.getBoolean("SHOW_ADULT_CHANNELS", false)

    // Extra categories are inserted after the activity's own, so when both share an id the extra
    // category's name wins.
    val catNameById = LinkedHashMap<String?, String?>()
    for (c in activity.allCategories) catNameById[c.categoryId] = c.categoryName
    for (ec in AppConfig.extraCategories) catNameById[ec.categoryId] = ec.categoryName

    var filteredList: ArrayList<LiveStream> = when {
        categoryId == "-1" -> { // Favoritos
            val favs = FavoritesFilter.filterFavorites(activity, channels)
            if (showAdult) favs else ArrayList(favs.filter { fav ->
                val catName = catNameById[fav.categoryId].orEmpty()
                !ChannelFilter.isAdult(catName)
            })
        }
        categoryId == "0" -> {  // Todos
            if (showAdult) channels else ArrayList(channels.filter { ch ->
                val catName = catNameById[ch.categoryId].orEmpty()
                !ChannelFilter.isAdult(catName)
            })
        }
        else -> {
            // A chosen category is never filtered by isAdult, even with showAdult off.
            ArrayList(channels.filter { ch -> ch.categoryId == categoryId })
        }
    }

    if (query.isNotEmpty()) {
        // The match ignores case and a null name never matches; for example, query "espn" keeps
        // "ESPN 2".
        filteredList = ArrayList(filteredList.filter { ch ->
            ch.name?.contains(query, true) == true
        })
    }

    // Merging runs after filtering, so only channels already kept are grouped.
    if (mergeDups) {
        filteredList = ChannelFilter.mergeLiveStreamsByName(filteredList)
    }

    val footerTitle = when {
        categoryId == "-1" -> {
            if (query.isEmpty()) "Favoritos" else "Busca em Favoritos: $query"
        }
        categoryId == "0" -> {
            if (query.isEmpty()) "Todos os Canais" else "Busca: $query"
        }
        else -> {
            // An unknown id falls back to "Canais", so query "news" gives "Busca em Canais: news".
            val categoryName = catNameById[categoryId] ?: "Canais"
            if (query.isNotEmpty()) "Busca em $categoryName: $query" else categoryName
        }
    }

    withContext(Dispatchers.Main) {
        activity.updateChannelList(filteredList, footerTitle)
        activity.rvChannels?.scrollToPosition(0)
    }
}

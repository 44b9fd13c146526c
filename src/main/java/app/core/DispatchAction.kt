/*
 * One callback object stands in for several different handlers, and `branch` picks which one runs.
 * Each branch casts the three captured values and the incoming result to its own types. Two
 * branches store an EPG response and rebind a row only if it still shows the same stream. Another
 * merges live scores into a static fixture list and returns the result through a ListCallback. The
 * rest dismiss dialogs, show toasts, post a view update to the UI thread, or save the chosen
 * channel and open it on the TV tab.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import app.core.edit
import androidx.recyclerview.widget.RecyclerView
import com.lanvefen.FixtureItem
import com.lanvefen.LiveStream
import com.lanvefen.MainActivity
import com.lanvefen.MobileMainActivity
import com.lanvefen.ShortEpgResponse
import com.lanvefen.mobile.R

/**
 * The captures are untyped and are cast only when invoke runs, so a branch number paired with the
 * wrong capture types fails with ClassCastException at that point, not when the object is built.
 */
class DispatchAction(val firstCapture: Any?, val secondCapture: Any?, val thirdCapture: Any?, val branch: Int) : (Any?) -> Unit, ListCallback {

    /**
     * Forwards to invoke, so the same instance works as a ListCallback and as a plain function.
     */
    override fun onResult(result: Any?) = invoke(result)

    override fun invoke(o: Any?): Unit {
        return when (branch) {
            0 -> {  // cache the EPG entry and rebind only if the holder still shows this stream
                val cache = firstCapture as EpgCache
                val stream = secondCapture as LiveStream
                val holder = thirdCapture as FavoritesSink
                val response = o as ShortEpgResponse
                // The response is cached before the position check, so it is kept even when the
                // row has been recycled and a later bind can still find it.
                cache.epgCache.put(stream.streamId, response)
                val adapterPosition = holder.bindingAdapterPosition
                // While the request was running, the holder may have been rebound to another row
                // or the list may have shrunk, so both the index and the stream id are checked
                // again.
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < cache.channels.size && (cache.channels[adapterPosition] as LiveStream).streamId == stream.streamId) {
                    EpgCache.bindEpgText(holder, response)
                }
                Unit
            }
            1 -> {  // merge live data into the static fixtures, then append live fixtures that matched none
                val manager = firstCapture as IptvSyncManager
                val staticItems = secondCapture as ArrayList<FixtureItem>
                val callback = thirdCapture as ListCallback
                // A null live list sends back the static list unchanged.
                val liveData = o as List<FixtureItem>?
                if (liveData != null) {
                    // Works on a copy, so the caller's static list is never changed.
                    val merged = ArrayList(staticItems)
                    val updatedStaticFixtureIds = LinkedHashSet<Long>()

                    fun getHomeName(item: FixtureItem): String = IptvSyncManager.normalizeForSearch(item.teams?.home?.name ?: "")
                    fun getAwayName(item: FixtureItem): String = IptvSyncManager.normalizeForSearch(item.teams?.away?.name ?: "")
                    // Two names match when they are equal or when either one contains the other,
                    // so "flamengo" and "flamengo rj" count as the same team.
                    fun isSearchQueryMatch(s1: String, s2: String): Boolean =
                        s1 == s2 || StringUtils.contains(s1, s2, false) || StringUtils.contains(s2, s1, false)

                    for (i in merged.indices) {
                        val staticItem = merged[i]
                        val staticHome = getHomeName(staticItem)
                        val staticAway = getAwayName(staticItem)
                        // Static items that lack a home or away name are left untouched.
                        if (staticHome.isNotEmpty() && staticAway.isNotEmpty()) {
                            // Only the first live item whose two names both match is used.
                            val liveMatch = liveData.find { live ->
                                val liveHome = getHomeName(live)
                                val liveAway = getAwayName(live)
                                liveHome.isNotEmpty() && liveAway.isNotEmpty() &&
                                        isSearchQueryMatch(staticHome, liveHome) &&
                                        isSearchQueryMatch(staticAway, liveAway)
                            }
                            if (liveMatch != null) {
                                // A live item without an id is recorded as 0L, so in the append
                                // pass any other live item without an id also counts as already
                                // used.
                                updatedStaticFixtureIds.add(liveMatch.fixture?.id ?: 0L)
                                // Only the status comes from the live fixture; the other fixture
                                // fields stay static, and a null static fixture stays null.
                                val updatedFixture = staticItem.fixture?.copy(status = liveMatch.fixture?.status) ?: staticItem.fixture
                                // Each static logo is kept unless it is null or empty; in that
                                // case the live logo replaces it.
                                val updatedTeams = staticItem.teams?.let { staticTeams ->
                                    staticTeams.copy(
                                        home = staticTeams.home?.copy(logo = staticTeams.home.logo?.takeIf { it.isNotEmpty() } ?: liveMatch.teams?.home?.logo),
                                        away = staticTeams.away?.copy(logo = staticTeams.away.logo?.takeIf { it.isNotEmpty() } ?: liveMatch.teams?.away?.logo)
                                    )
                                } ?: staticItem.teams
                                // Goals are always taken from the live item, even when they are
                                // null.
                                val updatedGoals = liveMatch.goals
                                merged[i] = staticItem.copy(
                                    fixture = updatedFixture,
                                    teams = updatedTeams,
                                    goals = updatedGoals,
                                    imgCanalUrl = staticItem.imgCanalUrl?.takeIf { it.isNotEmpty() } ?: liveMatch.imgCanalUrl
                                )
                            }
                        }
                    }

                    // Second pass: live fixtures that were not merged are appended to the end of
                    // the list.
                    for (livePlacar in liveData) {
                        val liveId = livePlacar.fixture?.id ?: 0L
                        val alreadyInjected = updatedStaticFixtureIds.contains(liveId)
                        // This check needs the normalized names to be exactly equal, not the
                        // looser contains-match used above. A static A/B row therefore blocks only
                        // a live A/B item, and blocks it even when that item's id was not
                        // recorded.
                        val teamsExist = merged.any { static ->
                            getHomeName(static) == getHomeName(livePlacar) && getAwayName(static) == getAwayName(livePlacar)
                        }
                        if (!alreadyInjected && !teamsExist) {
                            merged.add(livePlacar)
                        }
                    }
                    callback.onResult(merged)
                } else {
                    callback.onResult(staticItems)
                }
                Unit
            }
            2 -> {
                val currentExpDate = firstCapture as String
                val newExpDate = secondCapture as String
                val activity = thirdCapture as MainActivity
                val dialog = o as Dialog
                dialog.dismiss()
                // The payment notice appears only when there was no expiry before and one now
                // exists. Going from "" to "1700000000" shows it; any other pair shows the
                // checking message.
                if (currentExpDate.isEmpty() && newExpDate.isNotEmpty()) {
                    Toast.makeText(activity, "Aviso de pagamento enviado! Aguarde a liberação do seu revendedor.", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(activity, "Verificando liberação...", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            3 -> {
                val activity = firstCapture as MainActivity
                val localEpg = secondCapture as TextView
                val localEpgTime = thirdCapture as TextView
                val multiEpgResponse = o as ShortEpgResponse
                // TextViews may only be changed on the main thread, so the update built from the
                // response runs through runOnUiThread.
                activity.runOnUiThread(
                    DispatchTask(multiEpgResponse, localEpg, localEpgTime, 13)
                )
                Unit
            }
            4 -> {  // cache the EPG entry and rebind only if the holder still shows this stream
                val adapter = firstCapture as ChannelAdapter
                val stream = secondCapture as LiveStream
                val holder = thirdCapture as ChannelIndex
                val response = o as ShortEpgResponse
                // Same logic as branch 0, but using the adapter's own cache and stream list.
                val cache = adapter.epgCache
                val items = adapter.streams
                cache.put(stream.streamId, response)
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < items.size && (items[adapterPosition] as LiveStream).streamId == stream.streamId) {
                    ChannelAdapter.bindEpgText(holder, response)
                }
                Unit
            }
            else -> {  // remember the chosen channel, switch to the TV tab and select it there
                val dialog = firstCapture as Dialog
                val context = secondCapture as Context
                val fragment = thirdCapture as VodFragment
                val stream = o as LiveStream
                dialog.dismiss()
                // The channel id, and the category ("0" when it is null), are written before
                // navigation, so they are saved even if the steps below find no activity or
                // fragment.
                val prefs = context.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
                prefs.edit {
                    putInt("LAST_PLAYED_CHANNEL_ID_MOBILE", stream.streamId)
                    putString("LAST_SELECTED_CATEGORY_ID_MOBILE", stream.categoryId ?: "0")
                }
                // When the fragment is not attached to a MobileMainActivity, activity is null and
                // tab switching and channel selection are skipped.
                val activity = fragment.getActivity() as? MobileMainActivity
                activity?.selectNavItem(R.id.nav_tv)
                // If the container does not hold a LiveTvFragment after the tab switch, no channel
                // is selected.
                val liveFrag = activity?.getSupportFragmentManager()?.findFragmentById(R.id.mobile_fragment_container) as? LiveTvFragment
                liveFrag?.selectChannelById(stream.streamId)
                Unit
            }
        }
    }
}

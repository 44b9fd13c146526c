/*
 * Shows a live TV screen that lists categories and channels, then plays the chosen channel with a
 * Media3 ExoPlayer over the shared OkHttp client, or hands it to a connected Cast session. The
 * server address and credentials read from preferences in onViewCreated feed the category and
 * stream fetches, every playback URL and the EPG loads. Filtering goes through getFilteredStreams,
 * which both updateChannelAdapter and cycleAlternativeStream call, so favourites mode, the
 * selected category, the search text and duplicate grouping decide what is shown and which
 * alternatives are tried. cycleAlternativeStream uses switchState and zappedStreamIds to retry a
 * stream once and then walk through streams with the same name. Lifecycle callbacks pause and
 * resume playback, and the Cast listener is registered between onStart and onStop.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.internal.Preconditions as ThreadUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvefen.AdaptiveChannelGrouper
import com.lanvefen.Category
import com.lanvefen.HistoryItem
import com.lanvefen.LiveStream
import com.lanvefen.mobile.R

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import okhttp3.OkHttpClient

class LiveTvFragment : BaseFragment() {

    /**
     * Sync manager taken from ServiceLocator in init; it serves the category, stream and EPG
     * fetches.
     */
    val repository: IptvSyncManager

    /**
     * Stays null when no server address or username is stored, because initPlayer then builds
     * nothing. playStream replaces it with a new instance on every call.
     */
    var player: ExoPlayer? = null

    var playerView: PlayerView? = null
    var categoriesRecycler: RecyclerView? = null
    var channelsRecycler: RecyclerView? = null
    
    var channelsTab: TextView? = null
    var favsTab: TextView? = null
    
    var orientationObserver: OrientationObserver? = null
    /**
     * True while the fullscreen layout is applied. It is forced to false on tablets so they keep
     * the regular layout.
     */
    var isLandscape = false
    /**
     * The channel last passed to playChannel. Its id marks the selected row in each new
     * ChannelAdapter, and cycleAlternativeStream starts from it.
     */
    var currentStream: LiveStream? = null
    
    /**
     * When true, getFilteredStreams shows only favourites and ignores selectedCategoryId.
     */
    var favoritesMode = false
    /**
     * A task pending on mainHandler. Every give-up path in cycleAlternativeStream, and also
     * onDestroyView2, removes it from the handler and clears the field.
     */
    var switchRunnable: HideOverlayTask? = null
    /**
     * 0 means the next failure retries the current stream. 1 means the stream was already retried,
     * so the next failure moves to an alternative.
     */
    var switchState = 0
    var castContext: CastContext? = null

    var dnsUrl = ""
    var username = ""
    var password = ""

    val categories = ArrayList<Category>()
    val streams = ArrayList<LiveStream>()
    /**
     * "0" and the empty string both mean no category filter. The value is restored from
     * preferences and rewritten whenever a channel is played.
     */
    var selectedCategoryId: String = "0"
    /**
     * Matched against channel names without regard to case; empty means no search filter.
     */
    var searchQuery = ""

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Ids of streams already tried in the current zapping run. playChannel clears it only for a
     * non-switching play, so a switch keeps the history, and reaching an id that was already tried
     * ends the run.
     */
    val zappedStreamIds = LinkedHashSet<Int>()

    /**
     * Registered in onStart and removed in onStop.
     */
    val castListener: CastSessionListener

    init {
        repository = ServiceLocator.instance().syncManager()
        castListener = CastSessionListener(this, 1)
    }

    /**
     * Wires the views, restores the stored credentials and last category, then builds the player
     * and starts the fetches. Preferences must be read before initPlayer and the fetch check,
     * because both do nothing when the address or username is empty. orientationObserver must
     * exist before the back callback is registered and before setFullscreenLayout enables it.
     */
    override fun onViewCreated(view: View) {
        playerView = view.findViewById<PlayerView>(R.id.mobile_tv_player)
        categoriesRecycler = view.findViewById(R.id.mobile_tv_categories_recycler)
        channelsRecycler = view.findViewById(R.id.mobile_tv_channels_recycler)
        channelsTab = view.findViewById(R.id.btn_channels_tab)
        favsTab = view.findViewById(R.id.btn_favs_tab)

        categoriesRecycler?.layoutManager = LinearLayoutManager(requireContext())
        channelsRecycler?.layoutManager = LinearLayoutManager(requireContext())
        
        view.findViewById<View>(R.id.btn_back_home)?.setOnClickListener(TvClickListener(this, 2))

        val etSearch = view.findViewById<EditText>(R.id.et_search_land)
        etSearch?.addTextChangedListener(TextWatcherAdapter(this, 2))

        val iv_logo_top = view.findViewById<ImageView>(R.id.iv_logo_top)
        val logo = AppConfig.logoUrl
        if (logo != null && !logo.isEmpty()) iv_logo_top?.let { Glide.with(this).load(logo).into(it) }

        // Missing credentials come back as empty strings, which later disables both the player and
        // the fetches.
        val prefs = requireContext().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
        dnsUrl = prefs.getString("DNS", "") ?: ""
        username = prefs.getString("USER", "") ?: ""
        password = prefs.getString("PASS", "") ?: ""
        selectedCategoryId = prefs.getString("LAST_SELECTED_CATEGORY_ID_MOBILE", "0") ?: "0"
        
        orientationObserver = OrientationObserver(this, 2)
        
        // Back presses go to the orientation callback while the view is alive
        val activity = activity
        // The callback is tied to the view's lifecycle owner, so it goes away with the view. It is
        // enabled only while fullscreen (see setFullscreenLayout).
        activity?.onBackPressedDispatcher?.let { dispatcher ->
            val owner = viewLifecycleOwnerLiveData.value
            if (owner == null) {
                throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()")
                return
            }
            dispatcher.addCallback(owner, orientationObserver!!)
        }

        channelsTab?.setOnClickListener(TvClickListener(this, 0))
        favsTab?.setOnClickListener(TvClickListener(this, 1))

        initPlayer()

        if (dnsUrl.isEmpty() || username.isEmpty()) {
            Toast.makeText(context, "Faça login para assistir TV", Toast.LENGTH_SHORT).show()
        } else {
            // Both fetches run only when an address and username exist; their results arrive
            // through the StreamCallbackTask instances.
            repository.fetchLiveCategories(dnsUrl, username, password, StreamCallbackTask(this, 2))
            repository.fetchLiveStreams(dnsUrl, username, password, StreamCallbackTask(this, 3))
        }

        val mediaRouteButton = view.findViewById<MediaRouteButton>(R.id.media_route_button)
        // If Cast setup throws, castContext stays null, and every later Cast path in playChannel,
        // onStart and onStop then skips its Cast work.
        try {
            val ctx = context
            if (ctx != null) {
                castContext = CastContext.getSharedInstance(ctx)
                CastButtonFactory.setUpMediaRouteButton(ctx, mediaRouteButton)
            }
        } catch (e: Exception) {
        }

        view.findViewById<ImageView>(R.id.btn_manual_rotation)?.setOnClickListener(TvClickListener(this, 3))

        // An orientation value of 2 is read as landscape, the same test onConfigurationChanged
        // uses; the result picks the starting layout.
        isLandscape = resources.configuration.orientation == 2
        // Tablets keep the regular layout regardless of orientation
        if (isTablet()) isLandscape = false
        setFullscreenLayout(isLandscape)
    }

    /**
     * Returns true only when there is a context and the low four bits of screenLayout (mask 15)
     * are 3 or higher. For example, low bits of 2 give false and 4 give true. Without a context it
     * returns false.
     */
    fun isTablet(): Boolean {
        val ctx = context
        return (ctx != null && (ctx.resources.configuration.screenLayout and 15) >= 3)
    }

    /**
     * Builds a new ExoPlayer, attaches it to playerView and lets it start as soon as it is ready.
     * It does nothing when the address or username is empty, leaving player unchanged. It
     * overwrites the field without releasing the previous player, so callers such as playStream
     * release first.
     */
    fun initPlayer() {
        if (dnsUrl.length != 0 && username.length != 0) {
            val httpClient = ServiceLocator.instance().networkModule().httpClient as OkHttpClient
            // Wrapping the client from networkModule in OkHttpDataSource makes stream requests go
            // through that client.
            val dataSourceFactory = OkHttpDataSource.Factory(httpClient)
            val mediaSourceFactory = DefaultMediaSourceFactory(requireContext())
            mediaSourceFactory.setDataSourceFactory(dataSourceFactory)
            val builder = ExoPlayer.Builder(requireContext())
            builder.setMediaSourceFactory(mediaSourceFactory)
            val newPlayer = builder.build()
            player = newPlayer

            playerView?.player = newPlayer
            playerView?.keepScreenOn = true
            playerView?.resizeMode = 3
            playerView?.setControllerVisibilityListener(VisibilityListenerAdapter(this, 3))

            player?.setPlayWhenReady(true)
            // PlayerStateListener is added to each new player, so it keeps following playback
            // across the rebuilds in playStream.
            player?.let { it.addListener(PlayerStateListener(this, 4)) }
        }
    }

    /**
     * Builds the visible channel list in four stages: favourites or category, removal of adult
     * categories, name search, then optional merging of duplicates. When no stage applies, the
     * stored streams list itself is returned, not a copy, so callers must not modify the result.
     * Example: with category "5" and query "news", a category-5 stream named "World News HD"
     * passes, while one named "Sports" is dropped by the search.
     */
    fun getFilteredStreams(): ArrayList<LiveStream> {
        val parentalUnlocked = requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("parental_control_unlocked", false)
        var list: ArrayList<LiveStream> = streams
        
        // Filter by favourites or category first
        val catId = selectedCategoryId
        if (favoritesMode) {
            list = FavoritesFilter.filterFavorites(requireContext(), list)
        } else if (catId != "0" && catId.length != 0) {
            list = list.filterTo(ArrayList()) { it.categoryId == catId }
        }

        // Hide adult categories unless parental control is unlocked
        if (!parentalUnlocked) {
            // Maps category id to category name. A stream whose category is missing from
            // categories is checked against the empty string.
            val categoryNames = categories.associate { it.categoryId to it.categoryName }
            list = list.filterTo(ArrayList()) { !ChannelFilter.isAdult(categoryNames[it.categoryId] ?: "") }
        }
        
        // Then apply search filter
        val query = searchQuery
        if (query.length != 0) {
            // Streams with a null name are dropped whenever a query is set.
            list = list.filterTo(ArrayList()) {
                val name = it.name
                name != null && name.contains(query, true)
            }
        }
        // With GROUP_DUPLICATES on, streams with the same name are merged. cycleAlternativeStream
        // reads this same flag to find alternatives in the merged entry.
        if (requireContext().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getBoolean("GROUP_DUPLICATES", false)) {
            return ChannelFilter.mergeLiveStreamsByName(list) as ArrayList<LiveStream>
        }
        return list
    }

    /**
     * Switches between the fullscreen player and the regular layout. Fullscreen hides the
     * navigation, tabs, lists, header and panels and gives the player container -1 for both sizes;
     * the regular layout shows them all again. The back callback is enabled only in fullscreen,
     * and that update still happens when the view is already gone.
     */
    fun setFullscreenLayout(fullscreen: Boolean) {
        // Back handling is only active in fullscreen
        val observer = orientationObserver
        if (observer != null) {
            observer.isEnabled = fullscreen
        }

        val activityView = view ?: return
        val container = activityView.findViewById<View>(R.id.player_container)
        val lp = container.layoutParams as? ConstraintLayout.LayoutParams
        
        val bottomNav = activity?.findViewById<View>(R.id.mobile_bottom_navigation)
        val tabs = activityView.findViewById<View>(R.id.layout_tv_tabs)
        val categoriesRv = activityView.findViewById<View>(R.id.mobile_tv_categories_recycler)
        val channelsRv = activityView.findViewById<View>(R.id.mobile_tv_channels_recycler)
        val rotationBtn = activityView.findViewById<ImageView>(R.id.btn_manual_rotation)
        val landscapeHeader = activityView.findViewById<View>(R.id.layout_tv_header)
        val categoriesPanel = activityView.findViewById<View>(R.id.layout_categories_panel)
        val epgPanel = activityView.findViewById<View>(R.id.layout_epg_panel)

        if (fullscreen) {
            bottomNav?.visibility = View.GONE
            tabs?.visibility = View.GONE
            categoriesRv?.visibility = View.GONE
            channelsRv?.visibility = View.GONE
            landscapeHeader?.visibility = View.GONE
            categoriesPanel?.visibility = View.GONE
            epgPanel?.visibility = View.GONE
            
            lp?.height = -1
            lp?.width = -1
            rotationBtn?.setImageResource(R.drawable.ic_rotate_restore)
            setFullscreenFlags(true)
        } else {
            bottomNav?.visibility = View.VISIBLE
            tabs?.visibility = View.VISIBLE
            categoriesRv?.visibility = View.VISIBLE
            channelsRv?.visibility = View.VISIBLE
            landscapeHeader?.visibility = View.VISIBLE
            categoriesPanel?.visibility = View.VISIBLE
            epgPanel?.visibility = View.VISIBLE
            
            // Layouts with the landscape header get 0 for both sizes. Other layouts get a fixed
            // height of 220 dp and a width of -1; for example, density 2.75 gives 605 px.
            if (landscapeHeader != null) {
                lp?.height = 0
                lp?.width = 0
            } else {
                lp?.height = (220.0f * resources.displayMetrics.density).toInt()
                lp?.width = -1
            }
            rotationBtn?.setImageResource(R.drawable.ic_rotate)
            setFullscreenFlags(false)
        }
        // The params are assigned back so the container picks up the new sizes.
        container.layoutParams = lp
    }

    /**
     * Hides or shows the system bars through the insets controller, with a swipe bringing them
     * back briefly. If that throws, it falls back to setting flags on the decor view directly.
     * Does nothing without an activity.
     */
    fun setFullscreenFlags(enable: Boolean) {
        val wnd = activity?.window ?: return
        try {
            val decorView = wnd.decorView
            val insetsCtrllr = WindowCompat.getInsetsController(wnd, decorView)
            insetsCtrllr.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            if (enable) insetsCtrllr.hide(WindowInsetsCompat.Type.systemBars()) else insetsCtrllr.show(WindowInsetsCompat.Type.systemBars())
        } catch (e: Exception) {
            wnd.decorView.systemUiVisibility = if (enable) 4102 else 0
        }
    }

    /**
     * Plays a stream locally after a block check. Each call registers a PlaybackCallback with
     * BlockStatus that carries the same arguments. When playback is blocked, the player is
     * released and the block message is shown instead. Otherwise the player is rebuilt from
     * scratch, so every channel change starts with a new ExoPlayer. URL example: address D, user
     * U, password P and stream 42 give D/live/U/P/42.ts.
     */
    fun playStream(stream: LiveStream, resetRetries: Boolean, isZapping: Boolean) {
        val context = context ?: return
        val view = view ?: return
        val blockedText = view.findViewById<TextView>(R.id.tv_player_blocked_message)
        BlockStatus.observe(context, PlaybackCallback(this, stream, resetRetries, isZapping))
        if (BlockStatus.isBlocked(context)) {
            releasePlayer()
            blockedText?.text = BlockStatus.getMessage(context)
            blockedText?.visibility = View.VISIBLE
            view.findViewById<View>(R.id.player_loading)?.visibility = View.GONE
            return
        }
        blockedText?.visibility = View.GONE
        val url = dnsUrl + "/live/" + username + "/" + password + "/" + stream.streamId + ".ts"
        view.findViewById<TextView>(R.id.tv_player_error)?.visibility = View.GONE
        // The release has to come before initPlayer, because initPlayer overwrites player without
        // freeing the old instance.
        releasePlayer()
        initPlayer()
        val currentPlayer = player
        // Null when credentials are missing; in that case nothing is played.
        if (currentPlayer != null) {
            // Media item built directly from the stream URL
            val uri = Uri.parse(url)
            currentPlayer.setMediaItem(MediaItem.fromUri(uri))
            currentPlayer.prepare()
            currentPlayer.setPlayWhenReady(true)
        }
    }

    /**
     * Detaches the view before stopping, clearing and releasing the player, then nulls the field,
     * so repeated calls do nothing.
     */
    fun releasePlayer() {
        playerView?.keepScreenOn = false
        playerView?.player = null
        player?.let {
            it.stop()
            it.clearMediaItems()
            it.release()
        }
        player = null
    }

    /**
     * Replaces the adapter instead of updating it, so every call reruns all filters. The selected
     * id is -1 when nothing is playing.
     */
    fun updateChannelAdapter() {
        val displayList = getFilteredStreams()
        channelsRecycler?.setAdapter(ChannelAdapter(displayList, currentStream?.streamId ?: -1, EventHandler(this, 4), StreamCallbackTask(this, 0), StreamCallbackTask(this, 1)))
    }

    /**
     * Opens a bottom sheet with the channel's EPG. The theme comes from bottomSheetDialogTheme if
     * the context's theme defines it, and otherwise from a fallback style. The sheet opens in a
     * loading state, with the progress bar shown and the list and empty text hidden;
     * EpgFetcher.load receives those views through SessionCallback.
     */
    fun showEpgDialog(stream: LiveStream) {
        val context = context ?: return
        val typedValue = TypedValue()
        val themeId = if (context.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) typedValue.resourceId else R.style.Theme_Design_Light_BottomSheetDialog
        val dialog = BottomSheetDialog(context, themeId)
        dialog.getDelegate().requestWindowFeature(1)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_mobile_epg, null)
        dialog.setContentView(view)
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // Clears the sheet's background color so the background of the inflated layout shows
        // through.
        bottomSheet?.setBackgroundColor(0)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val logo = view.findViewById<ImageView>(R.id.dialog_channel_logo)
        val name = view.findViewById<TextView>(R.id.dialog_channel_name)
        val progress = view.findViewById<ProgressBar>(R.id.dialog_epg_progress)
        val noEpg = view.findViewById<TextView>(R.id.dialog_no_epg_text)
        val recycler = view.findViewById<RecyclerView>(R.id.dialog_epg_recycler)
        val close = view.findViewById<ImageView>(R.id.dialog_btn_close)
        name.text = stream.name
        Glide.with(this).load(stream.streamIcon).error(android.R.drawable.ic_menu_report_image).into(logo)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        progress.visibility = View.VISIBLE
        noEpg.visibility = View.GONE
        recycler.visibility = View.GONE
        noEpg.setText("Nenhuma programação encontrada para este canal.")
        close.setOnClickListener(DialogActionListener(dialog, 17))
        dialog.show()
        EpgFetcher.load(dnsUrl, username, password, stream.streamId, repository, SessionCallback(this, dialog, progress, recycler, noEpg, 2))
    }

    /**
     * The main play path. isSwitching false marks a fresh choice and resets the zapping history;
     * true keeps the history. It refreshes the inline EPG panel when the layout has one, stores
     * the last channel and category, and casts if a Cast session is connected or plays locally if
     * not. It then marks the row as selected and adds a history entry.
     */
    fun playChannel(stream: LiveStream, isSwitching: Boolean) {
        if (!isSwitching) {
            zappedStreamIds.clear()
            switchState = 0
        }
        currentStream = stream
        val activityView = view
        if (activityView != null) {
            val epgRecycler = activityView.findViewById<RecyclerView>(R.id.rv_epg_land)
            // Only layouts that contain rv_epg_land have the inline EPG panel; other layouts skip
            // this block.
            if (epgRecycler != null) {
                val epgName = activityView.findViewById<TextView>(R.id.tv_epg_title_land)
                val epgNoData = activityView.findViewById<TextView>(R.id.tv_no_epg_land)
                val epgProgress = activityView.findViewById<ProgressBar>(R.id.pb_epg_land)
                val panel = activityView.findViewById<View>(R.id.layout_epg_panel)
                // The panel, title and empty text share one TaskRunner, so tapping any of them
                // runs the same task for this stream.
                val openEpg = TaskRunner(this, 10, stream)
                panel?.setOnClickListener(ClickAdapter(openEpg, 0))
                epgName?.setOnClickListener(ClickAdapter(openEpg, 1))
                epgNoData?.setOnClickListener(ClickAdapter(openEpg, 2))
                epgName?.text = "Programação: " + stream.name
                epgProgress?.visibility = View.VISIBLE
                epgNoData?.visibility = View.GONE
                epgRecycler.visibility = View.GONE
                EpgFetcher.load(dnsUrl, username, password, stream.streamId, repository, SessionCallback(this, epgProgress, epgRecycler, epgNoData, openEpg, 1))
            }
        }
        val url = dnsUrl + "/live/" + username + "/" + password + "/" + stream.streamId + ".ts"
        // The category written here is the value onViewCreated reads back on the next start.
        context?.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)?.edit()?.let { edit ->
            edit.putInt("LAST_PLAYED_CHANNEL_ID_MOBILE", stream.streamId)
            edit.putString("LAST_SELECTED_CATEGORY_ID_MOBILE", stream.categoryId)
            edit.apply()
        }
        val castHolder = castContext
        // The main-thread check runs before the current session is read from the session manager.
        val sess = if (castHolder != null) {
            ThreadUtils.checkMainThread()
            castHolder.sessionManager.currentCastSession
        } else null
        // When a Cast session is connected it takes over playback, and the local player is not
        // rebuilt.
        if (sess != null && sess.isConnected()) {
            castStream(sess, url, stream.name, stream.streamIcon)
        } else {
            playStream(stream, false, isSwitching)
        }
        // Updates the selection of the existing adapter in place; callers such as
        // selectChannelById may replace the adapter afterwards.
        val adapter = channelsRecycler?.adapter as? ChannelAdapter
        if (adapter != null) {
            adapter.selectedId = stream.streamId
            adapter.notifyDataSetChanged()
        }
        
        // Persistir no histórico
        context?.let { ctx ->
            HistoryStore.addToHistory(ctx, HistoryItem(
                streamId = stream.streamId,
                name = stream.name,
                icon = stream.streamIcon,
                type = ContentType.LIVE,
                categoryId = stream.categoryId
            ))
        }
    }

    /**
     * Jumps to a stream by id; an unknown id does nothing. It leaves favourites mode, restores the
     * tab colors and the category list, and selects the stream's category ("0" if it has none). It
     * then plays the stream as a fresh choice, updates the category adapter and rebuilds the
     * channel list. updateChannelAdapter runs after playChannel so the new adapter already marks
     * this stream.
     */
    fun selectChannelById(streamId: Int) {
        val stream: LiveStream? = streams.find { it.streamId == streamId }
        if (stream != null) {
            if (favoritesMode) {
                favoritesMode = false
                channelsTab?.setTextColor(Color.parseColor("#FF2A4B"))
                favsTab?.setTextColor(Color.parseColor("#94A3B8"))
                categoriesRecycler?.visibility = View.VISIBLE
            }
            selectedCategoryId = stream.categoryId ?: "0"
            context?.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)?.edit()?.putString("LAST_SELECTED_CATEGORY_ID_MOBILE", selectedCategoryId)?.apply()
            playChannel(stream, false)
            
            val adapter = categoriesRecycler?.adapter as? CategoryAdapter
            if (adapter != null) {
                adapter.selectedCategoryId = selectedCategoryId
                adapter.notifyDataSetChanged()
            }
            
            val index = categories.indexOfFirst { it.categoryId == selectedCategoryId }
            // Posted so it runs after the pending layout pass, and only when the category is in
            // the loaded list.
            if (index >= 0) categoriesRecycler?.post(ActivityTask(this, index, 0))
            
            updateChannelAdapter()
            channelsRecycler?.post(ActivityTask(this, streamId, 2))
        }
    }

    /**
     * Sends a stream to the Cast receiver as live content with unknown duration and autoplay on.
     * The title is the channel name ("" if null), and the icon is added as an image when it is not
     * empty. The local player is paused afterwards even when the session has no remote media
     * client.
     */
    fun castStream(sess: CastSession, url: String, title: String?, icon: String?) {
        val mediaMetadata = MediaMetadata(1)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title ?: "")
        if (icon != null && icon.length != 0) {
            mediaMetadata.addImage(WebImage(Uri.parse(icon), 0, 0))
        }
        val mediaInfo = MediaInfo.Builder(url).setStreamType(2).setContentType("video/mp4").setMetadata(mediaMetadata).setStreamDuration(-1L).build()
        ThreadUtils.checkMainThread()
        val client = sess.remoteMediaClient
        if (client != null) {
            client.load(MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).setCurrentTime(-1L).setPlaybackRate(1.0).build())
        }
        player?.setPlayWhenReady(false)
    }

    companion object {

        // Called on playback failure: the first failure retries the same stream, later ones
        // move on to the next stream that shares the channel's normalized name
        @JvmStatic
        fun cycleAlternativeStream(fragment: LiveTvFragment) {
            // Trace without grouping, with candidate ids 10, 11 and 12 and current stream 11. The
            // first failure sets switchState to 1 and replays 11. The second failure finds index
            // 1, records 11, picks 12 and hands it to StreamSwitchTask. After 12 fails twice, the
            // index wraps to 10. After 10 fails twice, the next pick is 11, which was already
            // recorded, so the run ends with HideOverlayTask.
            val zapped = fragment.zappedStreamIds
            val handler = fragment.mainHandler
            try {
                val current = fragment.currentStream
                if (current != null) {
                    if (fragment.switchState != 0) {
                        val key = AdaptiveChannelGrouper.normalize(current.name)
                        // Candidates come from the currently filtered list, so category,
                        // favourites and search limit which alternatives are tried.
                        val visible = fragment.getFilteredStreams()
                        val grouped = fragment.requireContext().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getBoolean("GROUP_DUPLICATES", false)
                        val candidates: List<LiveStream>
                        // With grouping, the candidates are the first visible merged entry with
                        // the same normalized name plus its alternativeStreams. If no such entry
                        // is visible, only the current stream is a candidate; it maps to itself
                        // and ends the run at the check below.
                        if (grouped) {
                            val head = visible.firstOrNull { AdaptiveChannelGrouper.normalize(it.name) == key }
                            candidates = if (head != null) listOf(head) + (head.alternativeStreams ?: emptyList()) else listOf(current)
                        } else {
                            candidates = visible.filter { AdaptiveChannelGrouper.normalize(it.name) == key }
                        }
                        // No visible stream shares the name, which can happen without grouping
                        // when the current stream is filtered out, so cycling stops without any
                        // message.
                        if (candidates.isEmpty()) {
                            fragment.switchRunnable?.let { handler.removeCallbacks(it) }
                            fragment.switchRunnable = null
                            return
                        }
                        val index = candidates.indexOfFirst { it.streamId == current.streamId }
                        // If the current stream is not in the list, cycling starts at the first
                        // candidate; otherwise it moves to the next one, wrapping past the end.
                        val next = if (index != -1) candidates[(index + 1) % candidates.size] else candidates[0]
                        zapped.add(current.streamId)
                        if (zapped.contains(next.streamId)) {
                            // Every alternative has already been tried
                            fragment.activity?.runOnUiThread(HideOverlayTask(fragment, 2))
                            fragment.switchRunnable?.let { handler.removeCallbacks(it) }
                            fragment.switchRunnable = null
                            return
                        }
                        // Rotates the list so the chosen stream's alternatives start right after
                        // it. For example, candidates 10, 11 and 12 with 11 chosen give
                        // alternatives 12 and 10.
                        if (grouped) {
                            val nextIndex = candidates.indexOfFirst { it.streamId == next.streamId }
                            if (nextIndex != -1) {
                                next.alternativeStreams = candidates.subList(nextIndex + 1, candidates.size) + candidates.subList(0, nextIndex)
                            }
                        }
                        // Resetting switchState gives the new stream its own single retry before
                        // the next move.
                        fragment.switchState = 0
                        fragment.activity?.runOnUiThread(StreamSwitchTask(fragment, next, 1))
                        return
                    }
                    // This is the first failure on this stream, so it is marked as retried and the
                    // same stream is replayed.
                    fragment.switchState = 1
                    fragment.activity?.runOnUiThread(StreamSwitchTask(fragment, current, 0))
                }
            } catch (e: Exception) {
                // Any exception ends cycling and cancels the pending task.
                fragment.switchRunnable?.let { handler.removeCallbacks(it) }
                fragment.switchRunnable = null
            }
        }

        @JvmStatic
        fun castCurrentStream(fragment: LiveTvFragment, session: CastSession) {
            // Sends the playing channel with the same URL format as playStream; does nothing when
            // nothing is playing.
            val stream = fragment.currentStream
            if (stream != null) {
                fragment.castStream(session, fragment.dnsUrl + "/live/" + fragment.username + "/" + fragment.password + "/" + stream.streamId + ".ts", stream.name, stream.streamIcon)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_tv, group, false)
    }

    /**
     * Cancels any pending task, releases the player and drops view references so none of them
     * outlive the view; onViewCreated rebuilds them.
     */
    override fun onDestroyView2() {
        calledSuper = true
        switchRunnable?.let { mainHandler.removeCallbacks(it) }
        switchRunnable = null
        releasePlayer()
        playerView = null
        categoriesRecycler = null
        channelsRecycler = null
        channelsTab = null
        favsTab = null
    }

    /**
     * Registers the Cast listener only if castContext was set up, ignoring any errors, then
     * resumes playback when a player exists.
     */
    override fun onStart() {
        calledSuper = true
        try {
            val ctx = castContext
            if (ctx != null) {
                ThreadUtils.checkMainThread()
                ctx.sessionManager.addSessionManagerListener(castListener, CastSession::class.java)
            }
        } catch (e: Exception) {
        }
        try {
            player?.setPlayWhenReady(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors onStart: removes the Cast listener and pauses playback.
     */
    override fun onStop() {
        calledSuper = true
        try {
            val ctx = castContext
            if (ctx != null) {
                ThreadUtils.checkMainThread()
                ctx.sessionManager.removeSessionManagerListener(castListener, CastSession::class.java)
            }
        } catch (e: Exception) {
        }
        try {
            player?.setPlayWhenReady(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Together with onPause, this only toggles playWhenReady and never releases the player, so the
     * same stream continues when the screen returns.
     */
    override fun onResume() {
        calledSuper = true
        player?.setPlayWhenReady(true)
    }

    override fun onPause() {
        calledSuper = true
        player?.setPlayWhenReady(false)
    }

    /**
     * On tablets the stored isLandscape, forced to false in onViewCreated, is applied again, so
     * rotating never goes fullscreen. On phones, landscape enters fullscreen and portrait leaves
     * it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        calledSuper = true
        val newLandscape = newConfig.orientation == 2
        if (this.isTablet()) {
            this.setFullscreenLayout(this.isLandscape)
        } else {
            this.isLandscape = newLandscape
            this.setFullscreenLayout(newLandscape)
        }
    }
}

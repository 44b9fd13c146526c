/*
 * Builds the video-on-demand home screen. onCreate creates the ProfileController tied to btn_vpn.
 * onViewCreated looks up the views, makes every row horizontal, attaches click listeners and fills
 * the screen. refreshContent fills the continue-watching, movies, second-category, featured and
 * football shelves from HistoryStore, AppSession and the sync repository. onResume repeats the tab
 * and content rebuild. The featured carousel shares the main-thread handler with a DelayedTask
 * that onPause and onDestroyView2 remove again.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanvefen.UnitVApp
import com.lanvefen.mobile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class VodFragment : BaseFragment() {
    /**
     * lateinit, so any updateState call before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vpnController: ProfileController
    
    /**
     * All view references are nullable. Every use goes through ?., so the calls become no-ops once
     * onDestroyView2 clears them.
     */
    private var categoryRecycler: RecyclerView? = null
    private var continueRecycler: RecyclerView? = null
    private var moviesRecycler: RecyclerView? = null
    private var cat2Recycler: RecyclerView? = null
    private var continueShelf: View? = null
    var featuredPager: ViewPager2? = null
    private var dotsLayout: LinearLayout? = null
    private var featuredShelf: View? = null
    private var footballRecycler: RecyclerView? = null
    private var footballShelf: View? = null
    
    /**
     * Kept so the pending auto-scroll can be removed before a new one is posted, or when the
     * screen pauses or its view is destroyed.
     */
    private var autoScrollRunnable: DelayedTask? = null
    /**
     * Kept so refreshContent can unregister the old callback before registering a new one.
     */
    private var featuredPageCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Bound to the main looper, so the posted auto-scroll runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    
    private val repository: IptvSyncManager
    /**
     * Starts with five labels and is replaced by updateTabs, which may add a sixth.
     */
    private var tabs: List<String>
    private var selectedTab = 0

    init {
        UnitVApp.instance
        // The repository is resolved once per fragment instance and serves the football requests
        // in refreshContent.
        repository = ServiceLocator.getInstance().syncManager()
        tabs = listOf("Recomendações", "Filmes", "Séries", "Desenho animado", "Animes")
    }
    
    override fun onResume() {
        super.onResume()
        // Every return to the screen resets the selection to the first tab before the tab row is
        // rebuilt.
        selectedTab = 0 
        updateTabs()
        refreshContent()
        vpnController.updateState()
    }
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Tells the controller which fragment and which button it manages before bind is called.
        vpnController = ProfileController(requireContext()).apply {
            host = this@VodFragment
            buttonId = R.id.btn_vpn
        }
        vpnController.bind()
    }
    
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_vod, group, false)
    }
    
    override fun onViewCreated(view: View) {
        val tvLogo = view.findViewById<TextView>(R.id.tv_vod_logo)
        // Uses a fixed fallback label when AppSession has no logo text.
        tvLogo?.text = AppSession.logoText ?: "UniTV"
        vpnController.updateState()
        
        categoryRecycler = view.findViewById(R.id.mobile_vod_category_recycler)
        continueRecycler = view.findViewById(R.id.mobile_vod_continue_recycler)
        moviesRecycler = view.findViewById(R.id.mobile_vod_movies_recycler)
        cat2Recycler = view.findViewById(R.id.mobile_vod_cat2_recycler)
        continueShelf = view.findViewById(R.id.layout_continue_shelf)
        featuredPager = view.findViewById(R.id.featured_viewpager)
        dotsLayout = view.findViewById(R.id.layout_dots)
        featuredShelf = view.findViewById(R.id.layout_featured_shelf)
        footballRecycler = view.findViewById(R.id.mobile_football_recycler)
        footballShelf = view.findViewById(R.id.layout_football_shelf)
        
        // All five rows scroll horizontally and are not reversed.
        categoryRecycler?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        continueRecycler?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        moviesRecycler?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        cat2Recycler?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        footballRecycler?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        
        val layoutSearch = view.findViewById<View>(R.id.layout_search_bar)
        // Each listener gets the fragment and a numeric code. The codes 0 through 5 are each used
        // once, so a code alone identifies the tapped control.
        layoutSearch?.setOnClickListener(VodClickListener(this, 1))
        
        val btnHistory = view.findViewById<View>(R.id.btn_history)
        btnHistory?.setOnClickListener(VodClickListener(this, 2))
        
        val btnVpn = view.findViewById<View>(R.id.btn_vpn)
        btnVpn?.setOnClickListener(VodClickListener(this, 3))
        
        val btnSeeAllContinue = view.findViewById<View>(R.id.btn_see_all_continue)
        btnSeeAllContinue?.setOnClickListener(VodClickListener(this, 4))
        
        val btnSeeAllMovies = view.findViewById<View>(R.id.btn_see_all_movies)
        btnSeeAllMovies?.setOnClickListener(VodClickListener(this, 5))
        
        val btnSeeAllCat2 = view.findViewById<View>(R.id.btn_see_all_cat2)
        btnSeeAllCat2?.setOnClickListener(VodClickListener(this, 0))
        
        // These calls come last because they fill the recyclers and shelves looked up above.
        updateTabs()
        refreshContent()
    }
    
    private fun refreshContent() {
        val context = requireContext()
        
        // Setup Continue Shelf
        val history = HistoryStore.getHistory(context)
        // With no history the shelf is hidden and its adapter is left unchanged.
        if (history.isEmpty()) {
            continueShelf?.visibility = View.GONE
        } else {
            continueShelf?.visibility = View.VISIBLE
            continueRecycler?.adapter = MediaListAdapter(history, VodResultCallback(this, 3), 9)
        }
        
        // Setup Movies Shelf
        val items = AppSession.movies.filter(ContentSelector(28)).take(15)
        moviesRecycler?.adapter = MediaListAdapter(items, VodItemCallback(this, context, 0), 10)
        
        // Setup Cat2 Shelf
        val items2 = AppSession.cat2Items.filter(ShelfSelector(1)).take(15)
        cat2Recycler?.adapter = MediaListAdapter(items2, VodItemCallback(this, context, 1), 11)
        
        // Setup Featured Carousel
        val featured = AppSession.movies.filter(ShelfSelector(0)).take(6)
        if (featured.isNotEmpty()) {
            featuredShelf?.visibility = View.VISIBLE
            val featuredAdapter = MediaListAdapter(featured, VodItemCallback(this, context, 2), 0)
            featuredPager?.adapter = featuredAdapter
            updateDots(featured.size, 0)
            
            // refreshContent runs from both onViewCreated and onResume. Unregistering first keeps
            // only one page callback attached to the pager.
            featuredPageCallback?.let { featuredPager?.unregisterOnPageChangeCallback(it) }
            featuredPageCallback = FeaturedPageCallback(this, featured)
            featuredPager?.registerOnPageChangeCallback(featuredPageCallback!!)
            
            // Auto-scroll is scheduled only when there are at least two pages. Any earlier task is
            // removed first so only one is pending, and the new one first runs 3000 ms later.
            if (featured.size > 1) {
                autoScrollRunnable?.let { handler.removeCallbacks(it) }
                autoScrollRunnable = DelayedTask(this, featured.size, 4)
                handler.postDelayed(autoScrollRunnable!!, 3000)
            }
        } else {
            featuredShelf?.visibility = View.GONE
        }
        
        // Setup Football Shelf
        val footballApiKey = AppSession.footballApiKey
        val footballSiteId = AppSession.footballSiteId
        
        // With the literals as written, "imperio" != "imperio" is false. The whole test is
        // therefore false, so the else branch runs whatever the key is.
        if ("imperio" != "futebolnatv" && "imperio" != "imperio" && footballApiKey.isNullOrEmpty()) {
            footballShelf?.visibility = View.GONE
        } else {
            val observer = VodResultCallback(this, 1)
            // The subject is the fixed string "imperio", so the "imperio" branch is chosen.
            when ("imperio") {
                "cfc" -> {
                    repository.fetchCfcGames(footballApiKey ?: "", observer)
                    return
                }
                "futebolnatv" -> {
                    val baseUrl = repository.base as String
                    try {
                        val url = if (baseUrl.endsWith("/")) baseUrl + "football_scraper.php"
                        else baseUrl + "/football_scraper.php"
                        (repository.parent as IptvSyncManager).footballApi().getFutebolNaTvFixtures(url)
                            .enqueue(FixtureCallback(repository, observer, 1))
                        return
                    } catch (e: Exception) {
                        e.message
                        observer.onResult(null)
                        return
                    }
                }
                "api-football" -> {
                    val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                    (repository.parent as IptvSyncManager).footballApi()
                        .getFixtures(footballApiKey ?: "", date, "America/Sao_Paulo")
                        .enqueue(ResultForwarder(observer, 27))
                    return
                }
                "imperio" -> {
                    // The request is enqueued, so its result reaches the observer later through
                    // FixtureCallback. If building the request throws, the observer receives null
                    // immediately. Both paths return.
                    try {
                        (repository.parent as IptvSyncManager).footballApi()
                            .getImperioGames("https://sports.example/sports-imperio.php")
                            .enqueue(FixtureCallback(repository, observer, 2))
                        return
                    } catch (e: Exception) {
                        e.message
                        observer.onResult(null)
                        return
                    }
                }
            }
            // A key that is not a 32-character hex string goes through the repository lookup
            if (!footballApiKey.isNullOrBlank()) {
                val pattern = Pattern.compile("^[a-fA-F0-9]{32}$")
                if (!pattern.matcher(footballApiKey.trim()).matches()) {
                    repository.fetchCfcGames(footballApiKey, observer)
                    return
                }
            }
            if (!footballApiKey.isNullOrBlank()) {
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                (repository.parent as IptvSyncManager).footballApi()
                    .getFixtures(footballApiKey, date, "America/Sao_Paulo")
                    .enqueue(ResultForwarder(observer, 27))
                return
            }
            footballShelf?.visibility = View.GONE
        }
    }
    
    private fun updateTabs() {
        // The parental-control flag is read from the "app_prefs" preferences and defaults to
        // false. An unlocked profile gets a sixth tab, so there are six labels instead of five.
        val isUnlocked = requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("parental_control_unlocked", false)
        val displayTabs = if (isUnlocked) {
            listOf("Recomendações", "Filmes", "Séries", "Desenho animado", "Animes", "Adultos")
        } else {
            listOf("Recomendações", "Filmes", "Séries", "Desenho animado", "Animes")
        }
        tabs = displayTabs
        // The adapter is rebuilt each time and given the current selectedTab, which onResume has
        // just reset to 0.
        categoryRecycler?.adapter = CategoryListAdapter(tabs, selectedTab, VodResultCallback(this, 0))
    }
    
    fun updateDots(total: Int, selected: Int) {
        // Without a dots container, for example after onDestroyView2, the method does nothing.
        val container = dotsLayout ?: return
        container.removeAllViews()
        // Old dots are always cleared first, so a single page or an empty carousel ends with no
        // dots.
        if (total <= 1) return
        
        val dpRatio = resources.displayMetrics.density
        // Sizes are converted from dp to pixels. At density 2.0 a dot is 16 px with 8 px on each
        // side, taking 32 px in total.
        val dotSize = (8 * dpRatio).toInt()
        val dotSpacing = (4 * dpRatio).toInt()
        
        for (k in 0 until total) {
            val dot = ImageView(requireContext())
            val params = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                setMargins(dotSpacing, 0, dotSpacing, 0)
            }
            dot.layoutParams = params
            // Only index selected gets the active drawable. A value outside 0 until total leaves
            // every dot inactive.
            dot.setImageResource(if (k == selected) R.drawable.bg_dot_active else R.drawable.bg_dot_inactive)
            container.addView(dot)
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Stops auto-scroll while the screen is hidden. refreshContent in onResume posts a fresh
        // task.
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
    }
    
    override fun onDestroyView2() {
        // Sets the base class flag calledSuper directly. No super call follows.
        calledSuper = true
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
        // Clearing the reference means the next refreshContent finds no task to remove.
        autoScrollRunnable = null
        
        // Dropping the view references lets the destroyed view tree be collected. Later calls
        // through ?. then do nothing.
        categoryRecycler = null
        continueRecycler = null
        moviesRecycler = null
        cat2Recycler = null
        continueShelf = null
        featuredPager = null
        dotsLayout = null
        featuredShelf = null
        footballRecycler = null
        footballShelf = null
    }

}

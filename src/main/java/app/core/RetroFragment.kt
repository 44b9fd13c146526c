package app.core

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvefen.OnlineRoomsActivity
import com.lanvefen.RetroGame
import com.lanvefen.mobile.R

/**
 * Lista de jogos retrô com filtros por plataforma: SNES, PS1 e Neo Geo.
 */
class RetroFragment : Fragment() {

    @JvmField var gameAdapter: CategoryAdapter? = null
    @JvmField var games: List<RetroGame> = emptyList()
    /**
     * Holds "all", "snes", "ps1" or "neogeo". applyFilter reads it, so the chosen filter stays in
     * effect when games is replaced.
     */
    @JvmField var currentFilter = "all"

    lateinit var rvRetroGames: RecyclerView
    lateinit var pbRetroLoading: View
    lateinit var tvRetroEmpty: TextView
    lateinit var btnRetroFilterAll: TextView
    lateinit var btnRetroFilterSnes: TextView
    lateinit var btnRetroFilterPs1: TextView
    lateinit var btnRetroFilterNeogeo: TextView
    lateinit var btnRetroConfigControls: TextView
    lateinit var btnRetroOnlineRooms: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_retro, container, false)

        rvRetroGames = view.findViewById(R.id.rv_retro_games)
        pbRetroLoading = view.findViewById(R.id.pb_retro_loading)
        tvRetroEmpty = view.findViewById(R.id.tv_retro_empty)
        btnRetroFilterAll  = view.findViewById(R.id.btn_retro_filter_all)
        btnRetroFilterSnes = view.findViewById(R.id.btn_retro_filter_snes)
        btnRetroFilterPs1  = view.findViewById(R.id.btn_retro_filter_ps1)
        btnRetroFilterNeogeo = view.findViewById(R.id.btn_retro_filter_neogeo)
        btnRetroConfigControls = view.findViewById(R.id.btn_retro_config_controls)
        btnRetroOnlineRooms = view.findViewById(R.id.btn_retro_online_rooms)

        // Botao de salas online so aparece quando a configuracao vale 1
        btnRetroOnlineRooms.visibility = if (AppConfig.onlineRoomsEnabled == 1) View.VISIBLE else View.GONE

        // 2 colunas sem contexto ou em telas menores que LARGE, 4 nas demais
        val ctx = context
        // The size mask keeps only the screen size bits, so SMALL and NORMAL fall below LARGE and
        // get 2 columns, while LARGE and XLARGE get 4. A null context counts as small.
        val isSmallScreen = ctx == null || (ctx.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE
        val spanCount = if (isSmallScreen) 2 else 4
        rvRetroGames.layoutManager = GridLayoutManager(requireActivity(), spanCount)

        gameAdapter = CategoryAdapter({ _ -> }, { _ -> })
        rvRetroGames.adapter = gameAdapter

        // One listener serves all four buttons and switches on the view id. Each branch only
        // re-filters the games already loaded and makes no new request.
        val filterListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.btn_retro_filter_all   -> { currentFilter = "all";   applyFilter() }
                R.id.btn_retro_filter_snes  -> { currentFilter = "snes";  applyFilter() }
                R.id.btn_retro_filter_ps1   -> { currentFilter = "ps1";   applyFilter() }
                R.id.btn_retro_filter_neogeo -> { currentFilter = "neogeo"; applyFilter() }
            }
        }
        btnRetroFilterAll.setOnClickListener(filterListener)
        btnRetroFilterSnes.setOnClickListener(filterListener)
        btnRetroFilterPs1.setOnClickListener(filterListener)
        btnRetroFilterNeogeo.setOnClickListener(filterListener)
        btnRetroConfigControls.setOnClickListener {
            val intent = Intent(requireContext(), CustomControlsActivity::class.java)
            startActivity(intent)
        }
        btnRetroOnlineRooms.setOnClickListener {
            val intent = Intent(requireContext(), OnlineRoomsActivity::class.java)
            startActivity(intent)
        }

        // Loading state: only the progress view shows until a response arrives. applyFilter later
        // makes the list visible.
        pbRetroLoading.visibility = View.VISIBLE
        tvRetroEmpty.visibility   = View.GONE
        rvRetroGames.visibility = View.GONE

        val deviceMac = DeviceIdentity.getDeviceId(requireActivity())
        val authRepository = ServiceLocator.getInstance().panelClient()

        authRepository.panelApi("https://panel.example/").getRetroGames(
            "u_get_retro_games",
            deviceMac,
            "mobile"
        ).enqueue(RetroGamesCallback(this))

        return view
    }

    /**
     * Repeats the column rule from onCreateView so a size change updates the span count on the
     * existing layout manager without rebuilding the adapter.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val ctx = context
        val isSmallScreen = ctx == null || (ctx.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE
        val spanCount = if (isSmallScreen) 2 else 4
        val lm = rvRetroGames.layoutManager
        // The span count changes only when the layout manager is a GridLayoutManager. rvRetroGames
        // must already be set, because reading a lateinit before assignment throws.
        if (lm is GridLayoutManager) lm.spanCount = spanCount
    }

    fun applyFilter() {
        // Categories are matched after lowercasing, and Neo Geo accepts three spellings. Any other
        // filter value, including "all", returns the whole list.
        val filtered = when (currentFilter) {
            "snes"   -> games.filter { it.categoria.lowercase() == "snes" }
            "ps1"    -> games.filter { it.categoria.lowercase() == "ps1" }
            "neogeo" -> games.filter { it.categoria.lowercase() == "neogeo" || it.categoria.lowercase() == "neo-geo" || it.categoria.lowercase() == "neo_geo" }
            else     -> games
        }
        if (filtered.isEmpty()) {
            tvRetroEmpty.visibility = View.VISIBLE
            tvRetroEmpty.text = "Nenhum jogo encontrado"
        } else {
            tvRetroEmpty.visibility = View.GONE
        }
        // The list is shown even when empty, so the message appears over an empty grid.
        rvRetroGames.visibility = View.VISIBLE
        // The whole item list is swapped and every row rebound. Nothing happens when the adapter
        // is null.
        gameAdapter?.items = filtered
        gameAdapter?.notifyDataSetChanged()
    }
}

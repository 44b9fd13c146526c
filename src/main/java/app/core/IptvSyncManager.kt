/*
 * Loads an IPTV catalogue and other remote data over HTTP, keeps the catalogue in AppConfig and on
 * disk, and also serves as a Retrofit callback for movies by category, a factory for a transport
 * event uploader and a DVB bitmap subtitle parser. The seven untyped slots take a different role
 * in each of these uses, and each method casts them to the types it needs. A catalogue load runs
 * from restoreOrSyncSuspend or syncOnIoSuspend into refreshAllSuspend, which calls the category,
 * stream and series steps in order and pushes each result into AppConfig. saveSyncState then
 * writes six JSON files and a sync key. A later start whose stored key equals buildSyncKey reloads
 * those files and refreshes in the background. The subtitle parser keeps decoded pages, regions,
 * colour tables and objects in a DvbState between calls until reset, and draws each page into a
 * bitmap that it reuses.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.Base64
import android.util.SparseArray
import com.google.gson.Gson
import com.lanvefen.Category
import com.lanvefen.CfcGame
import com.lanvefen.FixtureData
import com.lanvefen.FixtureItem
import com.lanvefen.FootballApiService
import com.lanvefen.GoalsData
import com.lanvefen.LeagueData
import com.lanvefen.PanelApiServiceExtended
import com.lanvefen.SeriesStream
import com.lanvefen.StatusData
import com.lanvefen.TeamInfo
import com.lanvefen.TeamsData
import com.lanvefen.VodStream
import com.lanvefen.XtreamApiService
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.lang.reflect.Type
import java.net.URLEncoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import androidx.media3.common.text.Cue as SubtitleCue
import androidx.media3.common.util.Log as Logger
import androidx.media3.common.util.ParsableBitArray as BitReader
import androidx.media3.common.util.Util as MathUtils
import androidx.media3.extractor.text.CuesWithTiming as TimedCues
import androidx.media3.extractor.text.Subtitle as LegacySubtitle
import androidx.media3.extractor.text.SubtitleParser as CueParser
import androidx.media3.extractor.text.SubtitleParser.OutputOptions as ParseOptions
import com.google.android.datatransport.runtime.backends.BackendRegistry as TransportBackends
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader as EventUploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler as WorkPlanner
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as EventStorage
import com.google.android.datatransport.runtime.time.UptimeClock as MonotonicClock
import com.google.android.datatransport.runtime.time.WallTimeClock as WallClock

/**
 * A method only works on an instance whose slots hold the types that method casts them to. Most
 * network methods call xtreamService or panelApi on owner, so owner must hold an OkHttpClient in
 * httpClient and ConcurrentHashMaps in serviceCache and panelServiceCache, while the calling
 * instance holds the panel base URL as a String in httpClient.
 */
class IptvSyncManager : CueParser, Callback<List<VodStream>>, InstanceFactory {

    /**
     * Read as the delegate IptvSyncManager by the network and sync methods, as a Context in
     * onResponse, as an InstanceProvider in get, and as the Paint for subtitle objects in parse.
     */
    @JvmField var owner: Any? = null
    /**
     * Read as the category id String in onFailure and onResponse, as an InstanceProvider in get,
     * and as the region fill Paint in parse.
     */
    @JvmField var paint: Any? = null
    /**
     * Read as the OkHttpClient when services are built, as the panel base URL String in the panel,
     * config and fixtures calls, as the StreamsCallback in the VOD callback, as an
     * InstanceProvider in get, and as the Canvas in parse.
     */
    @JvmField var httpClient: Any? = null
    /**
     * Read as the Gson for the disk cache, as the IptvSyncManager that saves state in onResponse,
     * as a LazyInstance in get, and as the fallback DisplayBounds in parse.
     */
    @JvmField var gson: Any? = null
    /**
     * Read as the map of Xtream services per base URL, as the server URL String in onResponse, as
     * an InstanceProvider in get, and as the default ColorLookupTable in parse.
     */
    @JvmField var serviceCache: Any? = null
    /**
     * Read as the map of panel services, as the SharedPreferences file name for the sync key, as
     * the user String in onResponse, as an InstanceProvider in get, and as the DvbState in parse
     * and reset.
     */
    @JvmField var panelServiceCache: Any? = null
    /**
     * Read as the preference key of the sync key, as the lazily built FootballApiService, as the
     * password String in onResponse, as an InstanceProvider in get, and as the reused render
     * Bitmap in parse.
     */
    @JvmField var cachedService2: Any? = null
    /**
     * These seven properties are second names for the same seven fields, so writing through either
     * name changes the same slot.
     */
    var parent: Any? get() = owner; set(v) { owner = v }
    var dnsManager: Any? get() = paint; set(v) { paint = v }
    var base: Any? get() = httpClient; set(v) { httpClient = v }
    var api: Any? get() = gson; set(v) { gson = v }
    var store: Any? get() = serviceCache; set(v) { serviceCache = v }
    var cache: Any? get() = panelServiceCache; set(v) { panelServiceCache = v }
    var cacheKey: Any? get() = cachedService2; set(v) { cachedService2 = v }

    /**
     * The service is stored under the normalised base URL. ConcurrentHashMap's getOrPut stores
     * only the first value it builds for a key, although a lost race can run the builder once more
     * and discard the result. The OkHttpClient in httpClient is captured when the service is first
     * built, so changing httpClient later does not affect services already cached.
     */
    @Suppress("UNCHECKED_CAST")
    fun xtreamService(baseUrl: String): XtreamApiService {
        // Normalising makes different forms of one server share one service. For example, an http
        // address on port 80 with a path like /player_api.php and the bare http address both
        // become the bare scheme and host with a trailing slash.
        val normalizedUrl = normalizeBaseUrl(baseUrl)

        // Uma instância por URL base, reaproveitada entre chamadas
        return (serviceCache as ConcurrentHashMap<String, Any>).getOrPut(normalizedUrl) {
            Retrofit.Builder()
                .baseUrl(normalizedUrl)
                .client(httpClient as OkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(XtreamApiService::class.java)
        } as XtreamApiService
    }

    // ================== XTREAM API ==================

    fun fetchLiveCategories(url: String, user: String, pass: String, cb: ListCallback) {
        // cache em RAM — se já tem dados, retorna sem rede
        if (AppConfig.liveCategories.isNotEmpty()) { cb.onResult(AppConfig.liveCategories); return }
        (owner as IptvSyncManager).xtreamService(url).getLiveCategories(user, pass, "get_live_categories")
            .enqueue(ResultForwarder(cb, 3))
    }
    /**
     * Unlike the callback variant, this always goes to the network. A non-success status leaves
     * AppConfig as it was, a successful null body stores an empty list, and any exception is
     * printed and swallowed, so refreshAllSuspend still moves on to its next step.
     */
    suspend fun fetchLiveCategoriesSuspend(url: String, user: String, pass: String) {
        try {
            val svc = (owner as IptvSyncManager).xtreamService(url)
            val res = svc.getLiveCategoriesSuspend(user, pass, "get_live_categories")
            if (res.isSuccessful) AppConfig.updateLiveCategories(res.body() ?: emptyList())
        } catch (e: Exception) { e.printStackTrace() }
    }
    /**
     * Answers from AppConfig.liveStreams only when that list is non-empty, so an empty list is
     * fetched again on every call. Otherwise the enqueued request's outcome reaches cb through
     * ResultForwarder.
     */
    fun fetchLiveStreams(url: String, user: String, pass: String, cb: ListCallback) {
        // cache em RAM — evita re-download se dados já carregados
        if (AppConfig.liveStreams.isNotEmpty()) { cb.onResult(AppConfig.liveStreams); return }
        (owner as IptvSyncManager).xtreamService(url).getLiveStreams(user, pass, "get_live_streams", null)
            .enqueue(ResultForwarder(cb, 4))
    }
    /**
     * Full live stream list (category argument null). It fails the same way as the other suspend
     * fetches: status errors and exceptions leave AppConfig unchanged.
     */
    suspend fun fetchLiveStreamsSuspend(url: String, user: String, pass: String) {
        try {
            val svc = (owner as IptvSyncManager).xtreamService(url)
            val res = svc.getLiveStreamsSuspend(user, pass, "get_live_streams", null)
            if (res.isSuccessful) AppConfig.updateLiveStreams(res.body() ?: emptyList())
        } catch (e: Exception) { e.printStackTrace() }
    }
    
    /**
     * The category id is trimmed first, so " 12 " and "12" behave the same. When series are
     * already in memory, CategoryFilterTask filters them on a new thread with no network request.
     * Otherwise the id "0" is sent as null so the server returns all series, and
     * CategoryFilterCallback receives the same trimmed id.
     */
    fun fetchSeries(url: String, user: String, pass: String, categoryId: String, cb: ListCallback) {
        val c = categoryId.trim()
        // Séries já em memória: filtra numa thread à parte, sem rede
        if (AppConfig.seriesStreams.isNotEmpty()) {
            Thread(CategoryFilterTask(c, 12, cb)).start()
            return
        }
        (owner as IptvSyncManager).xtreamService(url).getSeries(user, pass, "get_series", if (c == "0") null else c)
            .enqueue(CategoryFilterCallback(c, 15, cb))
    }

    /**
     * This must run before syncSeriesSuspend, because the per-category fallback there reads
     * AppConfig.seriesCategories and does nothing while that list is empty.
     */
    suspend fun fetchSeriesCategoriesSuspend(url: String, user: String, pass: String) {
        try {
            val svc = (owner as IptvSyncManager).xtreamService(url)
            val res = svc.getSeriesCategoriesSuspend(user, pass, "get_series_categories")
            if (res.isSuccessful) AppConfig.updateSeriesCategories(res.body() ?: emptyList())
        } catch (e: Exception) { e.printStackTrace() }
    }
    /**
     * First tries one request for all series. If AppConfig.seriesStreams is still empty afterwards
     * (failed status, empty body, or nothing stored before) and categories are known, it falls
     * back to syncSeriesStreams, which asks for each category separately on the same service.
     */
    suspend fun syncSeriesSuspend(url: String, user: String, pass: String) {
        try {
            val svc = (owner as IptvSyncManager).xtreamService(url)
            val res = svc.getSeriesSuspend(user, pass)
            if (res.isSuccessful) AppConfig.updateSeriesStreams(res.body() ?: emptyList())
            
            // Lista geral de séries vazia: busca categoria por categoria
            if (AppConfig.seriesStreams.isEmpty() && AppConfig.seriesCategories.isNotEmpty()) {
                syncSeriesStreams(svc, user, pass)
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
    /**
     * VOD categories, stored in AppConfig on success only. Exceptions are printed and swallowed.
     */
    suspend fun fetchVodCategoriesSuspend(url: String, user: String, pass: String) {
        try {
            val svc = (owner as IptvSyncManager).xtreamService(url)
            val res = svc.getVodCategoriesSuspend(user, pass, "get_vod_categories")
            if (res.isSuccessful) AppConfig.updateVodCategories(res.body() ?: emptyList())
        } catch (e: Exception) { e.printStackTrace() }
    }
    /**
     * Full VOD stream list (category null). The per-category merge in onResponse later adds to the
     * list stored here.
     */
    suspend fun fetchVodStreamsSuspend(url: String, user: String, pass: String) {
        try {
            val svc = (owner as IptvSyncManager).xtreamService(url)
            val res = svc.getVodStreamsSuspend(user, pass, "get_vod_streams", null)
            if (res.isSuccessful) AppConfig.updateVodStreams(res.body() ?: emptyList())
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Compares the sync key stored in the preferences file named by panelServiceCache, under the
     * key in cachedService2, with buildSyncKey(url, user, pass). No stored key, or a change of
     * server, user or password, triggers a full foreground refresh with progress. On a match it
     * reloads the cached files instead, reports 6 of 6, marks the catalogue synced and starts a
     * silent refresh.
     */
    suspend fun restoreOrSyncSuspend(url: String, user: String, pass: String, progress: BinaryFunction) {
        val appCtx = ServiceLocator.application().applicationContext
        // Because buildSyncKey trims trailing slashes, a key saved for a URL with a slash still
        // matches the same URL without one.
        val restored = withContext(Dispatchers.IO) {
            appCtx.getSharedPreferences(panelServiceCache as String, Context.MODE_PRIVATE)
                .getString(cachedService2 as String, null) == buildSyncKey(url, user, pass)
        }
        if (!restored) {
            withContext(Dispatchers.IO) { refreshAllSuspend(this@IptvSyncManager, url, user, pass, progress) }
            return
        }
        // Nothing is downloaded on this path, so progress jumps straight to the final 6 of 6 on
        // the main thread. setSynced then runs on the caller's dispatcher.
        withContext(Dispatchers.IO) { loadSyncState(appCtx) }; withContext(Dispatchers.Main) { progress.apply(6, 6) }
        AppConfig.setSynced(true)
        // Atualiza tudo em segundo plano
        CoroutineScope(Dispatchers.IO).launch {
            refreshAllSilentlySuspend(this@IptvSyncManager, url, user, pass)
        }
    }

    /**
     * Ignores any stored key and always does the full refresh on the IO dispatcher, so
     * progress.apply is called from an IO thread. The fixed pauses between steps add 1500 + 1500 +
     * 2000 + 5000 + 5000 = 15000 ms.
     */
    suspend fun syncOnIoSuspend(url: String, user: String, pass: String, progress: BinaryFunction) {
        withContext(Dispatchers.IO) { refreshAllSuspend(this@IptvSyncManager, url, user, pass, progress) }
    }

    /**
     * Same per-URL caching as xtreamService, but in the separate panelServiceCache map, so panel
     * and Xtream services for one host never replace each other.
     */
    @Suppress("UNCHECKED_CAST")
    fun panelApi(baseUrl: String): PanelApiServiceExtended {
        val normalizedUrl = normalizeBaseUrl(baseUrl)
        return (panelServiceCache as ConcurrentHashMap<String, Any>).getOrPut(normalizedUrl) {
            Retrofit.Builder()
                .baseUrl(normalizedUrl)
                .client(httpClient as OkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(PanelApiServiceExtended::class.java)
        } as PanelApiServiceExtended
    }

    /**
     * The panel base URL is this instance's httpClient, read as a String, and the service comes
     * from owner. The fixed action and package string go with the id, path and MAC, and the
     * outcome reaches cb through ResultForwarder.
     */
    fun checkMac2(id: Int?, urlPath: String?, mac: String?, cb: ListCallback) {
        (owner as IptvSyncManager).panelApi(httpClient as String)
            .checkMac("check_mac", urlPath, "com.lanvefen", id, mac).enqueue(ResultForwarder(cb, 0))
    }

    /**
     * Password and time are nullable and passed on unchanged. Nothing here validates the code or
     * email before the request.
     */
    fun loginByCode2(id: Int, code: String, email: String, password: String?, time: Int?, cb: ListCallback) {
        (owner as IptvSyncManager).panelApi(httpClient as String).loginByCode(
            "u_login_code",
            id,
            code,
            email,
            password,
            time
        ).enqueue(ResultForwarder(cb, 5))
    }

    /**
     * Reads detected_threats from the RASP_PREFS preferences, which is null if never stored, and
     * sends it with the device id, model and time in the get_config request. The response goes
     * through DnsConfigCallback, which gets this instance, before cb sees it.
     */
    fun fetchConfig(time: Int?, deviceId2: String?, deviceModel2: String?, cb: ListCallback) {
        val prefs = ServiceLocator.application().applicationContext
        val savedThreats = prefs.getSharedPreferences("RASP_PREFS", Context.MODE_PRIVATE).getString("detected_threats", null)
        
        (owner as IptvSyncManager).panelApi(httpClient as String).getConfig(
            "get_config",
            deviceId2,
            deviceModel2,
            time,
            savedThreats
        ).enqueue(DnsConfigCallback(ResultHandler { cb.onResult(it) }, this, 1))
    }
    
    // Busca EPG
    fun fetchShortEpg(url: String, user: String, pass: String, streamId: Int, cb: ListCallback) {
        (owner as IptvSyncManager).xtreamService(url).getShortEpg(user, pass, streamId, "get_short_epg", 10)
            // A failed request (null) is not handed on: each caller takes a response and otherwise keeps its placeholder.
            .enqueue(ResultForwarder({ if (it != null) cb.onResult(it) }, 2))
    }

    /**
     * The token and media type may be null and are sent as given. The panel base URL again comes
     * from this instance's httpClient.
     */
    fun submitFeedback2(token2: String?, id: Int, subject: String, params: String, message: String?, mediaType: String?, cb: ListCallback) {
        (owner as IptvSyncManager).panelApi(httpClient as String)
            .submitFeedback("submit_feedback", token2, id, subject, params, message, mediaType).enqueue(ResultForwarder(cb, 6))
    }

    // ================== SYNC MANAGER (CACHE EM DISCO) ==================

    fun loadFromFile(context: Context, fileName: String, type: Type): Any? {
        // Returns null both when the file is missing and on any read or parse error, so a corrupt
        // cache file looks the same as no cache. loadList turns that null into an empty list.
        try {
            val file = File(context.filesDir, fileName)
            if (!file.exists()) return null
            // The Type passed in comes from loadList as a fully parameterised List type, so Gson
            // builds elements of the element class.
            return FileReader(file).use { reader -> (gson as Gson).fromJson<Any>(reader, type) }
        } catch (e: Exception) {
            e.message
            return null
        }
    }

    /**
     * Writes data as JSON into filesDir under fileName, replacing the file's previous contents.
     * data must be a Collection. Any exception is swallowed, so callers get no signal of failure.
     */
    fun saveToFile(context: Context, fileName: String, data: Any) {
        try {
            val file = File(context.filesDir, fileName)
            FileWriter(file).use { writer ->
                (gson as Gson).toJson(data as Collection<*>, data.javaClass, writer)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Stores the sync key and a last_update timestamp with apply, which writes in the background,
     * then writes the six lists from AppConfig. The file names here must match those in
     * loadSyncState and clearSyncState.
     */
    fun saveSyncState(context: Context, url: String, user: String, pass: String) {
        try {
            val editor = context.getSharedPreferences(panelServiceCache as String, Context.MODE_PRIVATE).edit()
            editor.putString(cachedService2 as String, buildSyncKey(url, user, pass))
            editor.putLong("last_update", System.currentTimeMillis())
            editor.apply()
            saveToFile(context, "live_cat.json", AppConfig.liveCategories)
            saveToFile(context, "vod_cat.json", AppConfig.vodCategories)
            saveToFile(context, "series_cat.json", AppConfig.seriesCategories)
            saveToFile(context, "live_streams.json", AppConfig.liveStreams)
            saveToFile(context, "vod_streams.json", AppConfig.vodStreams)
            saveToFile(context, "series_streams.json", AppConfig.seriesStreams)
        } catch (e: Exception) {
            e.message
        }
    }

    /** Reads back the catalogue that saveSyncState wrote, for a start whose sync key still matches. */
    fun loadSyncState(context: Context) {
        // Each file is read on its own, so a missing or unreadable file empties only its own
        // section. Live streams are read as com.lanvefen.LiveStream, the other lists as Category,
        // VodStream or SeriesStream.
        AppConfig.updateLiveCategories(loadList(context, "live_cat.json", Category::class.java))
        AppConfig.updateVodCategories(loadList(context, "vod_cat.json", Category::class.java))
        AppConfig.updateSeriesCategories(loadList(context, "series_cat.json", Category::class.java))
        AppConfig.updateLiveStreams(loadList(context, "live_streams.json", com.lanvefen.LiveStream::class.java))
        AppConfig.updateVodStreams(loadList(context, "vod_streams.json", VodStream::class.java))
        AppConfig.updateSeriesStreams(loadList(context, "series_streams.json", SeriesStream::class.java))
    }

    /**
     * getParameterized builds List<T> at runtime so Gson creates T objects, for example Category
     * for live_cat.json. A null result becomes emptyList().
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> loadList(context: Context, fileName: String, type: Class<T>): List<T> =
        loadFromFile(context, fileName, com.google.gson.reflect.TypeToken.getParameterized(List::class.java, type).type) as List<T>? ?: emptyList()

    /**
     * Clears the whole preferences file named by panelServiceCache, not only the sync key, and
     * uses commit, so the write is finished before the method goes on. A later
     * restoreOrSyncSuspend then finds no key and does a full refresh.
     */
    fun clearSyncState(context: Context) {
        try {
            context.getSharedPreferences(panelServiceCache as String, Context.MODE_PRIVATE).edit().clear().commit()
            // Each delete has its own try, so one failing file does not stop the others from being
            // removed.
            for (name in listOf("live_cat.json", "vod_cat.json", "series_cat.json",
                    "live_streams.json", "vod_streams.json", "series_streams.json")) {
                try {
                    File(context.filesDir, name).delete()
                } catch (e: Exception) {
                    e.message
                }
            }
        } catch (e: Exception) {
            e.message
        }
        // These in-memory resets run even when the preferences or file steps threw, because they
        // sit outside both try blocks.
        AppConfig.updateLiveCategories(emptyList())
        AppConfig.updateLiveStreams(emptyList())
        AppConfig.updateVodCategories(emptyList())
        AppConfig.updateVodStreams(emptyList())
        AppConfig.updateSeriesCategories(emptyList())
        AppConfig.updateSeriesStreams(emptyList())
        AppConfig.loadedVodCategories.clear()
        AppConfig.setSynced(false)
        // Passing null to removeCallbacksAndMessages removes every pending callback and message on
        // that Handler. The pending and active collections are then emptied so no earlier request
        // survives the reset.
        PendingRequests.handler.removeCallbacksAndMessages(null)
        PendingRequests.pending.clear()
        PendingRequests.active.clear()
    }

    // ================== FUTEBOL NA TV API ==================

    fun footballApi(): FootballApiService {
        (cachedService2 as FootballApiService?)?.let { return it }
        // Double-checked creation: the read outside the lock returns an existing service, and the
        // read inside the lock stops two racing first calls from both storing an instance. The
        // service is kept in cachedService2 on the instance it was called on, which here is owner.
        return synchronized(this) {
            cachedService2 as FootballApiService? ?: Retrofit.Builder()
                .baseUrl("https://v3.football.api-sports.io/")
                .client(httpClient as OkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(FootballApiService::class.java)
                .also { cachedService2 = it }
        }
    }

    /**
     * Builds the scraper URL from the panel base URL in httpClient and adds a slash only when one
     * is missing: a base ending in /api becomes /api/football_scraper.php. An exception while
     * building or enqueuing, such as httpClient not holding a String, is reported as
     * cb.onResult(null).
     */
    fun fetchFixtures(cb: ListCallback) {
        try {
            // Resolve a URL base do painel para puxar o script central
            val baseUrl = httpClient as String
            val targetUrl = if (baseUrl.endsWith("/")) "${baseUrl}football_scraper.php" else "$baseUrl/football_scraper.php"
            
            (owner as IptvSyncManager).footballApi().getFutebolNaTvFixtures(targetUrl).enqueue(DnsConfigCallback(ResultHandler { cb.onResult(it) }, this, 0))
        } catch (e: Exception) {
            cb.onResult(null)
        }
    }

    /**
     * Base64-encodes the token's UTF-8 bytes with no line breaks, then URL-encodes the result,
     * because +, / and = would otherwise be misread in a query string. For example, "ab" becomes
     * YWI= and then YWI%3D. An exception here falls back to the panel scraper. The request's own
     * outcome is handled by FixtureCallback.
     */
    fun fetchCfcGames(nebulaToken: String, cb: ListCallback) {
        try {
            val plainText = nebulaToken
            val base64Token = Base64.encodeToString(plainText.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            val encodedToken = URLEncoder.encode(base64Token, "UTF-8")
            val url = "https://fixtures.example/jogos/api.php?token=$encodedToken"
            
            (owner as IptvSyncManager).footballApi().getCfcGames(url).enqueue(FixtureCallback(this, cb, 0))
        } catch (e: Exception) {
            e.message
            // Em caso de erro, usa o scraper do painel
            fetchFixtures(cb)
        }
    }

    // ================== SÉRIES POR CATEGORIA ==================

    suspend fun syncSeriesStreams(svc: XtreamApiService, user: String, pass: String) {
        // Filtra categorias de anime
        val filtered = ArrayList<Category>()
        // Keeps the categories that ChannelFilter.isAdult does not flag, in the server's order.
        // take(80) below therefore keeps the first 80 of them.
        for (cat in AppConfig.seriesCategories) {
            if (!ChannelFilter.isAdult(cat.categoryName)) {
                filtered.add(cat)
            }
        }

        // No máximo 80 categorias por sincronização
        val list = filtered.take(80)
        // With nothing to request, AppConfig keeps its current series list.
        if (list.isEmpty()) return

        val allSeries = ArrayList<SeriesStream>()
        // add returns false for an id already seen, so a series listed in several categories is
        // kept once, from the first category that returned it. The insertion-ordered set and the
        // list keep that first-seen order.
        val seenIds = LinkedHashSet<Int>()

        // Requests run one after another. With 80 categories the pauses alone add 80 × 200 ms = 16
        // s.
        for (cat in list) {
            val catId = cat.categoryId.trim()
            // A blank id is skipped with continue, which also skips the pause after it.
            if (catId.isEmpty()) continue
            
            try {
                // A failure for one category, whether a non-success status or an exception, loses
                // only that category. The loop goes on to the next.
                val res = svc.getSeriesSuspend(user, pass, categoryId = catId)
                if (res.isSuccessful) {
                    val items = res.body() ?: emptyList()
                    
                    // Desduplicação por seriesId durante o fetch
                    for (item in items) {
                        if (seenIds.add(item.seriesId)) {
                            allSeries.add(item)
                        }
                    }
                }
            } catch (e: Exception) {
                e.message
            }
            
            // Pausa entre categorias para não sobrecarregar o servidor
            delay(200)
        }

        // AppConfig is replaced only when at least one series came back, so a complete failure
        // keeps the list that was already there.
        if (allSeries.isNotEmpty()) {
            AppConfig.updateSeriesStreams(allSeries)
        }
    }

    // ================== CALLBACK DE FILMES POR CATEGORIA ==================

    override fun onFailure(call: Call<List<VodStream>>, t: Throwable) {
        // On a failed request the caller still gets an answer from memory: the whole cached VOD
        // list for category "0", otherwise only the items whose categoryId equals the id in paint.
        val categoryId = paint as String
        val streams: List<VodStream> = if (categoryId == "0") {
            AppConfig.vodStreams
        } else {
            AppConfig.vodStreams.filter { it.categoryId == categoryId }
        }
        (httpClient as StreamsCallback).onStreams(streams)
    }

    /**
     * A null body counts as empty. The caller always receives the raw body, not the merged list,
     * so a category that returned nothing gets an empty list even if cached items exist for it.
     */
    override fun onResponse(call: Call<List<VodStream>>, response: Response<List<VodStream>>) {
        val categoryId = paint as String
        val body = response.body() ?: emptyList()
        // Only a specific category is merged and marked loaded. For "0" the body is just passed
        // on.
        if (categoryId != "0") {
            if (body.isNotEmpty()) {
                // Junta os filmes novos da categoria à lista geral
                val merged = ArrayList(AppConfig.vodStreams)
                // knownIds is built once from the current list, and only streams whose streamId is
                // absent from it are appended, in response order.
                val knownIds = merged.map { it.streamId }.toSet()
                var added = false
                for (stream in body) {
                    if (!knownIds.contains(stream.streamId)) {
                        merged.add(stream)
                        added = true
                    }
                }
                // AppConfig and disk are written only when something new was appended, so a repeat
                // request for a known category causes no save.
                if (added) {
                    AppConfig.updateVodStreams(merged)
                    // The save runs in a new IO coroutine on the IptvSyncManager held in gson. It
                    // uses owner as the Context, and serviceCache, panelServiceCache and
                    // cachedService2 as url, user and password. It rewrites all six files and the
                    // sync key.
                    CoroutineScope(Dispatchers.IO).launch {
                        (gson as IptvSyncManager).saveSyncState(
                            owner as Context,
                            serviceCache as String,
                            panelServiceCache as String,
                            cachedService2 as String
                        )
                    }
                }
            }
            // The category is marked loaded whether or not anything new arrived. An empty body
            // counts as loaded too.
            CollectionUtils.markLoaded(AppConfig.loadedVodCategories, categoryId)
        }
        (httpClient as StreamsCallback).onStreams(body)
    }

    // ================== FÁBRICA DO UPLOADER ==================

    override fun get(): Any {
        // Every call pulls each dependency from its slot's provider and builds a new
        // EventUploader. The argument order must match the Uploader constructor: context,
        // backends, event store, scheduler, executor, the store in panelServiceCache, wall clock,
        // uptime clock, the store in cachedService2.
        val context = (owner as InstanceProvider).get() as Context
        val backends = (paint as InstanceProvider).get() as TransportBackends
        val eventStore = (httpClient as InstanceProvider).get() as EventStorage
        val scheduler = (gson as LazyInstance).get() as WorkPlanner
        val executor = (serviceCache as InstanceProvider).get() as Executor
        val guard = (panelServiceCache as InstanceProvider).get() as EventStorage
        val wallClock = WallClock()
        val uptimeClock = MonotonicClock()
        val metricsStore = (cachedService2 as InstanceProvider).get() as EventStorage
        return EventUploader(context, backends, eventStore, scheduler, executor, guard, wallClock, uptimeClock, metricsStore)
    }

    // ================== LEGENDAS DVB ==================

    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: CueSink) {
        // The limit is offset + length, so bytes past this sample are never read. Reading then
        // starts at offset.
        val bits = BitReader(data, offset + length)
        bits.setPosition(offset)

        // The fill Paint, the Canvas bound to the render bitmap and the DvbState come from the
        // slots. The DvbState keeps its contents across parse calls until reset.
        val fillPaint = paint as Paint
        val bitmapCanvas = httpClient as Canvas
        val state = panelServiceCache as DvbState

        // Segmentos começam com o byte de sincronização 0x0F
        while (bits.bitsLeft() >= 48 && bits.readBits(8) == 15) {
            val segmentType = bits.readBits(8)
            val pageId = bits.readBits(16)
            val segmentLength = bits.readBits(16)
            // segmentDataEnd is the byte position just past the payload. skipBytes at the end of
            // the loop jumps there whatever a handler read, so unknown types and other page ids
            // simply skip their payloads.
            val segmentDataEnd = bits.bytePosition + segmentLength

            // A declared length longer than the data left consumes every remaining bit, so the
            // next check of the loop condition ends parsing. For example, 20 bytes declared with
            // only 10 left ends it.
            if (segmentLength * 8 > bits.bitsLeft()) {
                Logger.w("DvbParser", "Data field length exceeds limit")
                bits.skipBits(bits.bitsLeft())
                continue
            }

            when (segmentType) {
                // Page composition, for the subtitle page only. After the 2 header bytes, region
                // entries follow until the segment length is used up. A non-zero page state starts
                // a fresh page and drops regions, colour tables and objects. State 0 replaces the
                // page only when one exists with a different version, so a repeated version
                // changes nothing and state 0 before any page is ignored.
                0x10 -> {
                    if (pageId == state.subtitlePageId) {
                        val previousPage = state.pageComposition
                        bits.readBits(8) // timeout
                        val version = bits.readBits(4)
                        val pageState = bits.readBits(2)
                        bits.skipBits(2)
                        var remainingLength = segmentLength - 2

                        val regions = SparseArray<PageRegionAddress>()
                        while (remainingLength > 0) {
                            val regionId = bits.readBits(8)
                            bits.skipBits(8)
                            val regionHorizontalAddress = bits.readBits(16)
                            val regionVerticalAddress = bits.readBits(16)
                            // Each region entry is 6 bytes: id, a reserved byte, a 16-bit
                            // horizontal address and a 16-bit vertical address. With 12 bytes
                            // left, two entries are read: 12 - 6 = 6, then 6 - 6 = 0 ends the
                            // loop.
                            remainingLength -= 6
                            regions.put(regionId, PageRegionAddress(regionHorizontalAddress, regionVerticalAddress))
                        }
                        val nextPage = PageLayout(version, pageState, regions)
                        if (pageState != 0) {
                            state.pageComposition = nextPage
                            state.regions.clear()
                            state.cluts.clear()
                            state.objects.clear()
                        } else if (previousPage != null && previousPage.version != version) {
                            state.pageComposition = nextPage
                        }
                    }
                }
                // Region composition is used only when a page already exists. The header takes 10
                // bytes, then each object entry takes 6 bytes, or 8 bytes for types 1 and 2, which
                // add two colour bytes. For example, 14 bytes holding a type-0 and then a type-1
                // entry go 14 - 6 = 8, then 8 - 6 - 2 = 0.
                0x11 -> {
                    val page = state.pageComposition
                    val regionState = state.regions
                    if (pageId == state.subtitlePageId && page != null) {
                        val regionId = bits.readBits(8)
                        bits.skipBits(4)
                        val fillFlag = bits.readBit()
                        bits.skipBits(3)
                        val width = bits.readBits(16)
                        val height = bits.readBits(16)
                        bits.readBits(3) // nível de compatibilidade
                        val depth = bits.readBits(3)
                        bits.skipBits(2)
                        val clutId = bits.readBits(8)
                        val pixelCode8Bit = bits.readBits(8)
                        val pixelCode4Bit = bits.readBits(4)
                        val pixelCode2Bit = bits.readBits(2)
                        bits.skipBits(2)

                        var remainingLength = segmentLength - 10
                        val objects = SparseArray<RegionObjectPlacement>()
                        while (remainingLength > 0) {
                            val objectId = bits.readBits(16)
                            val objectType = bits.readBits(2)
                            bits.readBits(2) // provider
                            val x = bits.readBits(12)
                            bits.skipBits(4)
                            val y = bits.readBits(12)
                            remainingLength -= 6
                            if (objectType == 1 || objectType == 2) {
                                // cores de primeiro plano e fundo, não usadas
                                bits.readBits(8)
                                bits.readBits(8)
                                remainingLength -= 2
                            }
                            objects.put(objectId, RegionObjectPlacement(x, y))
                        }
                        val region = RegionLayout(
                            regionId,
                            fillFlag,
                            width,
                            height,
                            depth,
                            clutId,
                            pixelCode8Bit,
                            pixelCode4Bit,
                            pixelCode2Bit,
                            objects
                        )
                        // Em atualização normal mantém os objetos já conhecidos da região
                        if (page.state == 0) {
                            // During a normal update, placements from the earlier version of the
                            // region are copied onto the new one. put overwrites, so an older
                            // placement with the same object id replaces the one just parsed.
                            val previousRegion = regionState.get(regionId) as RegionLayout?
                            if (previousRegion != null) {
                                val previousObjects = previousRegion.regionObjects
                                for (k in 0 until previousObjects.size()) {
                                    region.regionObjects.put(previousObjects.keyAt(k), previousObjects.valueAt(k) as RegionObjectPlacement)
                                }
                            }
                        }
                        // The region is stored by its id, replacing any earlier definition, and
                        // rendering later looks it up by the ids listed in the page.
                        regionState.put(region.id, region)
                    }
                }
                // Colour tables for the subtitle page go to cluts and those for the ancillary page
                // to ancillaryCluts. A page matching neither is skipped by the jump to the segment
                // end. Rendering searches cluts first.
                0x12 -> {
                    if (pageId == state.subtitlePageId) {
                        val clut = parseClut(bits, segmentLength)
                        state.cluts.put(clut.id, clut)
                    } else if (pageId == state.ancillaryPageId) {
                        val clut = parseClut(bits, segmentLength)
                        state.ancillaryCluts.put(clut.id, clut)
                    }
                }
                // Object data is stored in the same way, per page. Only the page path is cleared
                // when a new page state arrives, so ancillary objects remain until reset.
                0x13 -> {
                    if (pageId == state.subtitlePageId) {
                        val objectData = parseObjectData(bits)
                        state.objects.put(objectData.id, objectData)
                    } else if (pageId == state.ancillaryPageId) {
                        val objectData = parseObjectData(bits)
                        state.ancillaryObjects.put(objectData.id, objectData)
                    }
                }
                // Display definition, for the subtitle page. Without the window flag the window is
                // the whole display: width 99 and height 49 give x from 0 to 99 and y from 0 to
                // 49.
                0x14 -> {
                    if (pageId == state.subtitlePageId) {
                        bits.skipBits(4)
                        val windowOffsetsFlag = bits.readBit()
                        bits.skipBits(3)
                        val width = bits.readBits(16)
                        val height = bits.readBits(16)
                        val minX: Int
                        val maxX: Int
                        val minY: Int
                        val maxY: Int
                        if (windowOffsetsFlag) {
                            minX = bits.readBits(16)
                            maxX = bits.readBits(16)
                            minY = bits.readBits(16)
                            maxY = bits.readBits(16)
                        } else {
                            maxX = width
                            maxY = height
                            minX = 0
                            minY = 0
                        }
                        state.displayDefinition = DisplayBounds(width, height, minX, maxX, minY, maxY)
                    }
                }
            }
            bits.skipBytes(segmentDataEnd - bits.bytePosition)
        }

        // With no page composition the output is an empty cue list. Both time arguments equal
        // media3's C.TIME_UNSET, so no start time or duration is given.
        val page = state.pageComposition
        val cues: TimedCues
        if (page == null) {
            cues = TimedCues(emptyList(), -9223372036854775807L, -9223372036854775807L)
        } else {
            // When no display definition segment has been seen, the DisplayBounds held in gson is
            // used instead.
            val display = state.displayDefinition ?: gson as DisplayBounds
            // The bitmap is one pixel larger than the display width and height, so a width of 99
            // gives a 100-pixel-wide bitmap. It is reused while both sizes match; otherwise it is
            // replaced and the canvas is bound to the new one.
            val current = cachedService2 as Bitmap?
            if (current == null || display.width + 1 != current.width ||
                display.height + 1 != (cachedService2 as Bitmap).height
            ) {
                val created = Bitmap.createBitmap(display.width + 1, display.height + 1, Bitmap.Config.ARGB_8888)
                cachedService2 = created
                bitmapCanvas.setBitmap(created)
            }

            val subtitles = ArrayList<SubtitleCue>()
            val pageRegions = page.regions
            // One cue per region listed in the page. save and restore bracket the clip rectangle
            // set for each region.
            for (i in 0 until pageRegions.size()) {
                bitmapCanvas.save()
                val regionAddress = pageRegions.valueAt(i) as PageRegionAddress
                val regionId = pageRegions.keyAt(i)
                // Precondition: every region id listed in the page must already be defined by a
                // region segment. A missing one is null here, and the cast throws.
                val region = state.regions.get(regionId) as RegionLayout

                // A region's origin in bitmap space is its page address plus the window minimum.
                // An address of (10, 400) with a window minimum of (20, 30) starts at (30, 430).
                val baseHorizontalAddress = regionAddress.horizontalAddress + display.horizontalPositionMinimum
                val baseVerticalAddress = regionAddress.verticalAddress + display.verticalPositionMinimum
                val regionWidth = region.width
                val clutId = region.clutId
                val regionHeight = region.height
                val end = baseHorizontalAddress + regionWidth
                val verticalEnd = baseVerticalAddress + regionHeight

                // Drawing is clipped to the region, but never past the window maximum.
                bitmapCanvas.clipRect(
                    baseHorizontalAddress,
                    baseVerticalAddress,
                    minOf(end, display.horizontalPositionMaximum),
                    minOf(verticalEnd, display.verticalPositionMaximum)
                )

                // The colour table is looked up in the page tables, then the ancillary tables, and
                // finally the default table held in serviceCache.
                val clut = (state.cluts.get(clutId) ?: state.ancillaryCluts.get(clutId) ?: serviceCache) as ColorLookupTable

                val placements = region.regionObjects
                for (j in 0 until placements.size()) {
                    val objectId = placements.keyAt(j)
                    val placement = placements.valueAt(j) as RegionObjectPlacement
                    // Objects are looked up in the page map and then the ancillary map. A
                    // placement whose object is unknown draws nothing.
                    val pixelData = (state.objects.get(objectId) ?: state.ancillaryObjects.get(objectId)) as PixelObject?
                    if (pixelData != null) {
                        // With the non-modifying colour flag set, a null paint is passed, and
                        // drawRleLine then decodes the object without drawing any pixels.
                        val objectPaint = if (pixelData.nonModifyingColorFlag) null else owner as Paint
                        val depth = region.depth
                        val x = baseHorizontalAddress + placement.horizontalPosition
                        val y = placement.verticalPosition + baseVerticalAddress
                        // Region depth picks the colour table: 3 uses the 8-bit table, 2 the 4-bit
                        // table and anything else the 2-bit table.
                        val colors = if (depth == 3) clut.clut8Bit else if (depth == 2) clut.clut4Bit else clut.clut2Bit
                        // The top field starts at y and the bottom field at y + 1. Each line end
                        // in drawRleLine moves down two rows, so the two fields interleave.
                        drawRleLine(pixelData.topFieldData, colors, depth, x, y, objectPaint, bitmapCanvas)
                        drawRleLine(pixelData.bottomFieldData, colors, depth, x, y + 1, objectPaint, bitmapCanvas)
                    }
                }

                // The fill colour is the region's pixel code for its depth, looked up in the same
                // table as the objects, and covers the full region rectangle.
                if (region.fillFlag) {
                    val depth = region.depth
                    fillPaint.color = if (depth == 3) {
                        clut.clut8Bit[region.pixelCode8Bit]
                    } else if (depth == 2) {
                        clut.clut4Bit[region.pixelCode4Bit]
                    } else {
                        clut.clut2Bit[region.pixelCode2Bit]
                    }
                    bitmapCanvas.drawRect(
                        baseHorizontalAddress.toFloat(),
                        baseVerticalAddress.toFloat(),
                        end.toFloat(),
                        verticalEnd.toFloat(),
                        fillPaint
                    )
                }

                // Copies this region's rectangle out of the shared bitmap before that area is
                // cleared for the next region, so each cue keeps its own pixels.
                val bitmap = Bitmap.createBitmap(
                    cachedService2 as Bitmap,
                    baseHorizontalAddress,
                    baseVerticalAddress,
                    regionWidth,
                    regionHeight
                )
                val displayWidth = display.width.toFloat()
                val displayHeight = display.height.toFloat()

                // Position and size are fractions of the display size. A region at x 72 and 360
                // wide on a display 720 wide gives position 0.1 and size 0.5. The other arguments
                // are media3's unset values and an opaque black window colour.
                subtitles.add(
                    SubtitleCue(
                        null,
                        null,
                        null,
                        bitmap,
                        baseVerticalAddress / displayHeight,
                        0,
                        0,
                        baseHorizontalAddress / displayWidth,
                        0,
                        Int.MIN_VALUE,
                        -3.4028235E38f,
                        regionWidth / displayWidth,
                        regionHeight / displayHeight,
                        false,
                        -16777216,
                        Int.MIN_VALUE,
                        0.0f
                    )
                )
                // The clip is still active, so clearing to transparent erases only this region's
                // area. restore then drops the clip.
                bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
                bitmapCanvas.restore()
            }
            cues = TimedCues(subtitles, -9223372036854775807L, -9223372036854775807L)
        }

        // Each call emits exactly one TimedCues, which may be empty.
        output.accept(cues)
    }

    /**
     * Empties every map and both page fields, so the next parse starts with no page. The bitmap
     * and canvas are kept.
     */
    override fun reset() {
        val state = panelServiceCache as DvbState
        state.regions.clear()
        state.cluts.clear()
        state.objects.clear()
        state.ancillaryCluts.clear()
        state.ancillaryObjects.clear()
        state.displayDefinition = null
        state.pageComposition = null
    }

    /**
     * Simply calls the interface's default implementation.
     */
    override fun parseToLegacySubtitle(data: ByteArray, offset: Int, length: Int): LegacySubtitle {
        return super.parseToLegacySubtitle(data, offset, length)
    }

    /**
     * Replace behaviour: each emitted cue set replaces the one shown before it.
     */
    override fun getCueReplacementBehavior(): Int = androidx.media3.common.Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE

    companion object {
        /**
         * Default map tables for drawRleLine: 2-bit codes to 4-bit indices, 2-bit codes to 8-bit
         * indices, and 4-bit codes to 8-bit indices. They apply until a map-table entry in the
         * pixel data replaces them.
         */
        @JvmField
        val PALETTE_2BIT: ByteArray = byteArrayOf(0, 7, 8, 15)
        @JvmField
        val PALETTE_2BIT_DEFAULT: ByteArray = byteArrayOf(0, 119, 136.toByte(), 255.toByte())
        @JvmField
        val PALETTE_4BIT: ByteArray = byteArrayOf(
            0, 17, 34, 51, 68, 85, 102, 119,
            136.toByte(), 153.toByte(), 170.toByte(), 187.toByte(), 204.toByte(), 221.toByte(), 238.toByte(), 255.toByte()
        )

        /**
         * Lowercases with the ROOT locale, folds the listed accented vowels and ç, then removes
         * every character outside a–z and 0–9, spaces included. "São Paulo FC" becomes
         * "saopaulofc". Letters not listed, such as ñ, are removed rather than folded.
         */
        @JvmStatic
        fun normalizeForSearch(text: String): String {
            var result = text.lowercase(Locale.ROOT)
            result = Regex("[\u00e1\u00e0\u00e2\u00e3\u00e4]").replace(result, "a")
            result = Regex("[\u00e9\u00e8\u00ea\u00eb]").replace(result, "e")
            result = Regex("[\u00ed\u00ec\u00ee\u00ef]").replace(result, "i")
            result = Regex("[\u00f3\u00f2\u00f4\u00f5\u00f6]").replace(result, "o")
            result = Regex("[\u00fa\u00f9\u00fb\u00fc]").replace(result, "u")
            result = Regex("\u00e7").replace(result, "c")
            result = Regex("[^a-z0-9]").replace(result, "")
            return result
        }

        // Desenha uma linha de pixels codificada em RLE (2, 4 ou 8 bits)
        @JvmStatic
        fun drawRleLine(
            data: ByteArray,
            clut: IntArray,
            bitmapDepth: Int,
            startX: Int,
            startY: Int,
            paint: Paint?,
            canvas: Canvas
        ) {
            // Reads the whole array. Each loop step reads one 8-bit data type: 0x10, 0x11 and 0x12
            // are 2-, 4- and 8-bit pixel runs up to an end-of-line code, 0x20 to 0x22 load map
            // tables for later runs in the same call, and 0xF0 moves to the next line of this
            // field. Any other value is ignored.
            val bits = BitReader(data, data.size)
            var x = startX
            var y = startY
            // The map tables start unset on every call, so the companion defaults apply until the
            // data loads its own.
            var clut2To8: ByteArray? = null
            var clut4To8: ByteArray? = null
            var clut2To4: ByteArray? = null

            while (bits.bitsLeft() != 0) {
                when (bits.readBits(8)) {
                    0x10 -> {
                        // 2-bit codes are widened through the 8-bit map at depth 3 and through the
                        // 4-bit map at depth 2. At depth 1 they index the colour table directly.
                        val map: ByteArray? = if (bitmapDepth == 3) {
                            clut2To8 ?: PALETTE_2BIT_DEFAULT
                        } else if (bitmapDepth == 2) {
                            clut2To4 ?: PALETTE_2BIT
                        } else {
                            null
                        }
                        var endOfLine = false
                        do {
                            // A non-zero code is one pixel. After 00: a 1 bit gives a 3-bit length
                            // + 3 (3 to 10 pixels) and then a code. Bits 01 give one pixel of code
                            // 0. Bits 00 are followed by a 2-bit switch: 00 ends the line, 01
                            // gives two pixels of code 0, 10 gives a 4-bit length + 12 and then a
                            // code, 11 gives an 8-bit length + 29 and then a code. For example, 00
                            // 1 010 11 gives 5 pixels of code 3.
                            var pixelCode = bits.readBits(2)
                            var length: Int
                            if (pixelCode == 0) {
                                if (bits.readBit()) {
                                    length = bits.readBits(3) + 3
                                    pixelCode = bits.readBits(2)
                                } else if (!bits.readBit()) {
                                    when (bits.readBits(2)) {
                                        0 -> {
                                            pixelCode = 0
                                            endOfLine = true
                                            length = 0
                                        }
                                        1 -> {
                                            pixelCode = 0
                                            length = 2
                                        }
                                        2 -> {
                                            length = bits.readBits(4) + 12
                                            pixelCode = bits.readBits(2)
                                        }
                                        3 -> {
                                            length = bits.readBits(8) + 29
                                            pixelCode = bits.readBits(2)
                                        }
                                        else -> {
                                            pixelCode = 0
                                            length = 0
                                        }
                                    }
                                } else {
                                    pixelCode = 0
                                    length = 1
                                }
                            } else {
                                length = 1
                            }
                            // A zero length draws nothing. A null paint skips drawing, but x still
                            // advances, so later runs stay in place.
                            if (length != 0 && paint != null) {
                                if (map != null) {
                                    pixelCode = map[pixelCode].toInt()
                                }
                                paint.color = clut[pixelCode]
                                canvas.drawRect(x.toFloat(), y.toFloat(), (x + length).toFloat(), (y + 1).toFloat(), paint)
                            }
                            x += length
                        } while (!endOfLine)
                        // Run codes need not end on a byte boundary, so the reader moves to the
                        // next whole byte before the next data type.
                        bits.byteAlign()
                    }
                    0x11 -> {
                        // 4-bit codes are widened only at depth 3. At other depths they index the
                        // table directly.
                        val map: ByteArray? = if (bitmapDepth == 3) clut4To8 ?: PALETTE_4BIT else null
                        var endOfLine = false
                        do {
                            // A non-zero code is one pixel. After 0000, a 0 bit gives a 3-bit
                            // length: zero ends the line, otherwise length + 2 (3 to 9) pixels of
                            // code 0. Bits 1 0 give a 2-bit length + 4 and then a code. Bits 1 1
                            // are followed by a switch: 00 one pixel and 01 two pixels of code 0,
                            // 10 a 4-bit length + 9 and then a code, 11 an 8-bit length + 25 and
                            // then a code.
                            var pixelCode = bits.readBits(4)
                            var length: Int
                            if (pixelCode != 0) {
                                length = 1
                            } else if (bits.readBit()) {
                                if (!bits.readBit()) {
                                    length = bits.readBits(2) + 4
                                    pixelCode = bits.readBits(4)
                                } else {
                                    when (bits.readBits(2)) {
                                        0 -> {
                                            length = 1
                                            pixelCode = 0
                                        }
                                        1 -> {
                                            length = 2
                                            pixelCode = 0
                                        }
                                        2 -> {
                                            length = bits.readBits(4) + 9
                                            pixelCode = bits.readBits(4)
                                        }
                                        3 -> {
                                            length = bits.readBits(8) + 25
                                            pixelCode = bits.readBits(4)
                                        }
                                        else -> {
                                            length = 0
                                            pixelCode = 0
                                        }
                                    }
                                }
                            } else {
                                length = bits.readBits(3)
                                if (length != 0) {
                                    length += 2
                                } else {
                                    endOfLine = true
                                    length = 0
                                }
                                pixelCode = 0
                            }
                            if (length != 0 && paint != null) {
                                if (map != null) {
                                    pixelCode = map[pixelCode].toInt()
                                }
                                paint.color = clut[pixelCode]
                                canvas.drawRect(x.toFloat(), y.toFloat(), (x + length).toFloat(), (y + 1).toFloat(), paint)
                            }
                            x += length
                        } while (!endOfLine)
                        bits.byteAlign()
                    }
                    0x12 -> {
                        var endOfLine = false
                        do {
                            // A non-zero code is one pixel. After a zero byte, a 0 bit gives a
                            // 7-bit length of code 0, where length 0 ends the line. A 1 bit gives
                            // a 7-bit length and then an 8-bit code. Every form is a whole number
                            // of bytes (8, 16 or 24 bits), so no byte alignment follows.
                            var pixelCode = bits.readBits(8)
                            var length: Int
                            if (pixelCode != 0) {
                                length = 1
                            } else if (!bits.readBit()) {
                                length = bits.readBits(7)
                                if (length != 0) {
                                    pixelCode = 0
                                } else {
                                    pixelCode = 0
                                    endOfLine = true
                                    length = 0
                                }
                            } else {
                                length = bits.readBits(7)
                                pixelCode = bits.readBits(8)
                            }
                            if (length != 0 && paint != null) {
                                paint.color = clut[pixelCode]
                                canvas.drawRect(x.toFloat(), y.toFloat(), (x + length).toFloat(), (y + 1).toFloat(), paint)
                            }
                            x += length
                        } while (!endOfLine)
                    }
                    // Tables of 4 values of 4 bits, 4 values of 8 bits and 16 values of 8 bits.
                    // They affect only the runs that follow in this call.
                    0x20 -> clut2To4 = readBytes(4, 4, bits)
                    0x21 -> clut2To8 = readBytes(4, 8, bits)
                    0x22 -> clut4To8 = readBytes(16, 8, bits)
                    0xF0 -> {
                        // Fim da linha: pula para a próxima linha do mesmo campo
                        y += 2
                        x = startX
                    }
                    else -> {}
                }
            }
        }

        /**
         * Starts from the default tables and overwrites only the entries named in the segment. The
         * header is the table id plus one skipped byte, which is why 2 is taken from the length.
         * The flags decide which single table an entry goes to: 0x80 the 2-bit table, else 0x40
         * the 4-bit table, otherwise the 8-bit table.
         */
        @JvmStatic
        fun parseClut(bits: BitReader, length: Int): ColorLookupTable {
            val clutId = bits.readBits(8)
            bits.skipBits(8)
            var remainingLength = length - 2
            val clut2Bit = intArrayOf(0, -1, -16777216, -8421505)
            val clut4Bit = generateDefault4BitClut()
            val clut8Bit = generateDefault8BitClut()
            while (remainingLength > 0) {
                val entryId = bits.readBits(8)
                val entryFlags = bits.readBits(8)
                val clut = if ((entryFlags and 0x80) != 0) {
                    clut2Bit
                } else if ((entryFlags and 0x40) != 0) {
                    clut4Bit
                } else {
                    clut8Bit
                }
                var luma: Int
                var chromaRed: Int
                var chromaBlue: Int
                var transparency: Int
                // Flag bit 0 selects full 8-bit Y, Cr, Cb and transparency values (6 bytes with id
                // and flags). Otherwise reduced 6-, 4-, 4- and 2-bit fields are shifted up to 8
                // bits (4 bytes in all). A reduced luma of 63 becomes 252.
                if ((entryFlags and 1) != 0) {
                    luma = bits.readBits(8)
                    chromaRed = bits.readBits(8)
                    chromaBlue = bits.readBits(8)
                    transparency = bits.readBits(8)
                    remainingLength -= 6
                } else {
                    luma = bits.readBits(6) shl 2
                    chromaRed = bits.readBits(4) shl 4
                    chromaBlue = bits.readBits(4) shl 4
                    transparency = bits.readBits(2) shl 6
                    remainingLength -= 4
                }
                // Luma 0 marks the entry fully transparent: transparency 255 becomes alpha 0
                // below.
                if (luma == 0) {
                    chromaRed = 0
                    chromaBlue = 0
                    transparency = 255
                }
                // Conversão YCrCb -> RGB
                val y = luma.toDouble()
                val cr = (chromaRed - 128).toDouble()
                val cb = (chromaBlue - 128).toDouble()
                // Standard conversion from luma and centred chroma. Y 128 with Cr and Cb both 128
                // gives grey (128, 128, 128). Each channel is clamped to 0 to 255, and alpha is
                // 255 minus transparency.
                val green = (y - 0.34414 * cb - cr * 0.71414).toInt()
                val blue = (cb * 1.772 + y).toInt()
                // toByte keeps only the low 8 bits of alpha. After the shift by 24 the result is
                // the same as with the unsigned value.
                clut[entryId] = argb(
                    (255 - (transparency and 0xFF)).toByte().toInt(),
                    MathUtils.constrainValue((1.402 * cr + y).toInt(), 0, 255),
                    MathUtils.constrainValue(green, 0, 255),
                    MathUtils.constrainValue(blue, 0, 255)
                )
            }
            return ColorLookupTable(clutId, clut2Bit, clut4Bit, clut8Bit)
        }

        /**
         * Reads the 16-bit id, skips the version, then reads the 2-bit coding method and the
         * non-modifying colour flag. Method 0 reads the top and bottom field lengths and bytes,
         * and an empty bottom field reuses the top. Method 1 skips the character codes and leaves
         * both fields empty. Other methods read nothing more, and parse skips the rest of the
         * segment.
         */
        @JvmStatic
        fun parseObjectData(bits: BitReader): PixelObject {
            val objectId = bits.readBits(16)
            bits.skipBits(4)
            val codingMethod = bits.readBits(2)
            val nonModifyingColorFlag = bits.readBit()
            bits.skipBits(1)
            var topFieldData = MathUtils.EMPTY_BYTE_ARRAY
            val bottomFieldData: ByteArray
            if (codingMethod == 1) {
                // Objeto em caracteres: ignorado
                bits.skipBits(bits.readBits(8) * 16)
                bottomFieldData = topFieldData
            } else if (codingMethod == 0) {
                val topFieldLength = bits.readBits(16)
                val bottomFieldLength = bits.readBits(16)
                if (topFieldLength > 0) {
                    topFieldData = ByteArray(topFieldLength)
                    bits.readBytes(topFieldData, 0, topFieldLength)
                }
                if (bottomFieldLength > 0) {
                    bottomFieldData = ByteArray(bottomFieldLength)
                    bits.readBytes(bottomFieldData, 0, bottomFieldLength)
                } else {
                    bottomFieldData = topFieldData
                }
            } else {
                bottomFieldData = topFieldData
            }
            return PixelObject(objectId, nonModifyingColorFlag, topFieldData, bottomFieldData)
        }

        /**
         * Keeps only the scheme, the host and a non-default port, always with a trailing slash. An
         * http URL on port 8080 with a path keeps ":8080" and drops the path, and an https URL on
         * port 443 drops the port. Input that OkHttp cannot parse is kept as it is, with a slash
         * added if missing.
         */
        @JvmStatic
        fun normalizeBaseUrl(url: String): String = try {
            val parsed = url.toHttpUrlOrNull()
            if (parsed != null) {
                "${parsed.scheme}://${parsed.host}${if (parsed.port != (if (parsed.scheme == "http") 80 else if (parsed.scheme == "https") 443 else -1)) ":${parsed.port}" else ""}/"
            } else {
                if (url.endsWith("/")) url else "$url/"
            }
        } catch (e: Exception) {
            if (!url.endsWith("/")) "$url/" else url
        }

        /**
         * Runs the six steps strictly in order and reports 1 to 6 of 6 after each one whether or
         * not it succeeded, since each step swallows its own errors. Categories come before
         * streams, and series categories before syncSeriesSuspend, whose fallback needs them. It
         * then saves whatever AppConfig holds and marks the catalogue synced, even if some steps
         * failed.
         */
        @JvmStatic
        suspend fun refreshAllSuspend(manager: IptvSyncManager, url: String, user: String, pass: String, progress: BinaryFunction) {
            val appCtx = ServiceLocator.application().applicationContext
            manager.fetchLiveCategoriesSuspend(url, user, pass); progress.apply(1, 6); delay(1500)
            manager.fetchVodCategoriesSuspend(url, user, pass); progress.apply(2, 6); delay(1500)
            manager.fetchSeriesCategoriesSuspend(url, user, pass); progress.apply(3, 6); delay(2000)
            manager.fetchLiveStreamsSuspend(url, user, pass); progress.apply(4, 6); delay(5000)
            manager.fetchVodStreamsSuspend(url, user, pass); progress.apply(5, 6); delay(5000)
            manager.syncSeriesSuspend(url, user, pass); progress.apply(6, 6)
            
            // Salva o estado de sincronização após carregar tudo
            manager.saveSyncState(appCtx, url, user, pass)
            AppConfig.setSynced(true)
        }

        /**
         * Turns each game into a FixtureItem dated today in the default locale's calendar, and
         * drops games whose two team names are both empty. The status comes from the HH:mm kickoff
         * compared with the current time on the same day.
         */
        @JvmStatic
        fun cfcGamesToFixtures(manager: IptvSyncManager, games: List<CfcGame>): ArrayList<FixtureItem> {
            val fixtures = ArrayList<FixtureItem>()
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            for (game in games) {
                val homeTeam = game.time1 ?: ""
                val awayTeam = game.time2 ?: ""
                if (homeTeam.isEmpty() && awayTeam.isEmpty()) {
                    continue
                }
                val kickoff = game.horario ?: "00:00"
                val parts = kickoff.split(":")
                // statusLong stays "Not Started" for every NS result. Only the Live and Finished
                // branches change it.
                var statusLong = "Not Started"
                val statusShort: String
                var elapsed: Int? = null
                if (parts.size >= 2) {
                    // Non-numeric parts count as 0, so a kickoff like "xx:yy" is read as midnight
                    // and the game shows as Live or Finished later in the day.
                    val hour = parts[0].toIntOrNull() ?: 0
                    val minute = parts[1].toIntOrNull() ?: 0
                    val start = Calendar.getInstance()
                    start.set(Calendar.HOUR_OF_DAY, hour)
                    start.set(Calendar.MINUTE, minute)
                    start.set(Calendar.SECOND, 0)
                    // Whole minutes since kickoff. With a 20:00 kickoff, 21:30 gives 90 (Live, 90
                    // minutes elapsed), 22:00 gives 120 (Finished) and 19:00 gives a negative
                    // value (NS).
                    val minutes = (Calendar.getInstance().timeInMillis - start.timeInMillis) / 60000L
                    if (minutes >= 0L) {
                        // Considera o jogo ao vivo por até 110 minutos após o início
                        if (0L <= minutes && minutes < 111L) {
                            elapsed = minutes.toInt()
                            statusShort = "1H"
                            statusLong = "Live"
                        } else {
                            statusShort = "FT"
                            statusLong = "Finished"
                        }
                    } else {
                        statusShort = "NS"
                    }
                } else {
                    statusShort = "NS"
                }
                val competition = game.competicao ?: ""
                // Ids are String hashCodes, so the same teams and competition give the same
                // fixture id on every call. League and team ids are derived the same way.
                val fixtureId = (homeTeam + awayTeam + competition).hashCode().toLong()
                // The ISO-style date is today's date plus the kickoff time with ":00" appended and
                // a fixed -03:00 offset.
                val date = today + "T" + kickoff + ":00-03:00"
                val status = StatusData(statusLong, statusShort, elapsed)
                val fixture = FixtureData(fixtureId, null, "America/Sao_Paulo", date, null, null, null, status)
                val leagueId = (game.competicao ?: "").hashCode().toLong()
                val league = LeagueData(leagueId, game.competicao ?: "", null, game.imgCompeticaoUrl, null, null, null)
                val home = TeamInfo(homeTeam.hashCode().toLong(), homeTeam, game.imgTime1Url, null)
                val away = TeamInfo(awayTeam.hashCode().toLong(), awayTeam, game.imgTime2Url, null)
                val teams = TeamsData(home, away)
                // Goals are set only once a game counts as started. A missing or non-numeric score
                // becomes 0.
                val goals = if (statusShort != "NS") {
                    GoalsData(game.gols1?.toIntOrNull() ?: 0, game.gols2?.toIntOrNull() ?: 0)
                } else {
                    null
                }
                // Uses the channel name when present, otherwise the channel image URL.
                val channel = game.canal ?: game.imgCanalUrl
                fixtures.add(FixtureItem(fixture, league, teams, goals, null, channel))
            }
            return fixtures
        }

        /**
         * The same sequence as refreshAllSuspend, but with no progress, longer pauses (5 + 5 + 8 +
         * 8 + 8 = 34 s) and no setSynced. It uses a single try, so the first exception skips every
         * later step and the save. The service is resolved through manager.owner.
         */
        @JvmStatic
        suspend fun refreshAllSilentlySuspend(manager: IptvSyncManager, url: String, user: String, pass: String) {
            try {
                val service = (manager.owner as IptvSyncManager).xtreamService(url)

                var res = service.getLiveCategoriesSuspend(user, pass, "get_live_categories")
                if (res.isSuccessful) AppConfig.updateLiveCategories(res.body() ?: emptyList())
                delay(5000)

                res = service.getVodCategoriesSuspend(user, pass, "get_vod_categories")
                if (res.isSuccessful) AppConfig.updateVodCategories(res.body() ?: emptyList())
                delay(5000)

                res = service.getSeriesCategoriesSuspend(user, pass, "get_series_categories")
                if (res.isSuccessful) AppConfig.updateSeriesCategories(res.body() ?: emptyList())
                delay(8000)

                val liveStreams = service.getLiveStreamsSuspend(user, pass, "get_live_streams", null)
                if (liveStreams.isSuccessful) AppConfig.updateLiveStreams(liveStreams.body() ?: emptyList())
                delay(8000)

                val vodStreams = service.getVodStreamsSuspend(user, pass, "get_vod_streams", null)
                if (vodStreams.isSuccessful) AppConfig.updateVodStreams(vodStreams.body() ?: emptyList())
                delay(8000)

                val series = service.getSeriesSuspend(user, pass)
                if (series.isSuccessful) AppConfig.updateSeriesStreams(series.body() ?: emptyList())
                // Same fallback as syncSeriesSuspend: if the series list is still empty but
                // categories exist, it requests each category separately.
                if (AppConfig.seriesStreams.isEmpty() && AppConfig.seriesCategories.isNotEmpty()) {
                    manager.syncSeriesStreams(service, user, pass)
                }

                val appCtx = ServiceLocator.application().applicationContext
                manager.saveSyncState(appCtx, url, user, pass)
            } catch (e: Exception) {
                e.message
            }
        }

        @JvmStatic
        fun readBytes(count: Int, bitsPerValue: Int, bits: BitReader): ByteArray {
            // Reads count values of bitsPerValue bits each, keeping each as a byte. A count of 4
            // at 4 bits uses 16 bits of input.
            val bArr = ByteArray(count)
            for (i in 0 until count) {
                bArr[i] = bits.readBits(bitsPerValue).toByte()
            }
            return bArr
        }

        @JvmStatic
        fun buildSyncKey(url: String, user: String, pass: String): String {
            // Trailing slashes are removed, then the parts are joined with "|". A URL ending in
            // "/" with user a and password b gives the URL without the slash followed by "|a|b".
            return url.trimEnd('/') + "|" + user + "|" + pass
        }

        @JvmStatic
        fun generateDefault4BitClut(): IntArray {
            // Entry 0 is transparent. Entries 1 to 7 are opaque, with bit 0 for red, bit 1 for
            // green and bit 2 for blue at 255, so 3 gives yellow (255, 255, 0). Entries 8 to 15
            // use the same bits at 127, so 9 gives (127, 0, 0).
            val clut = IntArray(16)
            clut[0] = 0
            for (i in 1 until 16) {
                if (i < 8) {
                    clut[i] = argb(
                        255,
                        if ((i and 1) != 0) 255 else 0,
                        if ((i and 2) != 0) 255 else 0,
                        if ((i and 4) != 0) 255 else 0
                    )
                } else {
                    clut[i] = argb(
                        255,
                        if ((i and 1) != 0) 127 else 0,
                        if ((i and 2) != 0) 127 else 0,
                        if ((i and 4) != 0) 127 else 0
                    )
                }
            }
            return clut
        }

        @JvmStatic
        fun generateDefault8BitClut(): IntArray {
            val clut = IntArray(256)
            clut[0] = 0
            // The loop starts at 0, so entries 0 to 7 all get alpha 63 with the bit-to-channel
            // rule used in the 4-bit table. Above that, bits 0x80 and 0x08 choose the group:
            // opaque with weights 85 and 170, alpha 127 with the same weights, opaque 127 plus 43
            // and 85, or opaque with weights 43 and 85.
            for (i in 0 until 256) {
                if (i < 8) {
                    clut[i] = argb(
                        63,
                        if ((i and 1) != 0) 255 else 0,
                        if ((i and 2) != 0) 255 else 0,
                        if ((i and 4) != 0) 255 else 0
                    )
                } else {
                    when (i and 0x88) {
                        // Bits 0, 1 and 2 add the low weight and bits 4, 5 and 6 add the high
                        // weight to red, green and blue. For example, 0x11 gives red 85 + 170 =
                        // 255, green 0, blue 0.
                        0x00 -> clut[i] = argb(
                            255,
                            (if ((i and 1) != 0) 85 else 0) + (if ((i and 0x10) != 0) 170 else 0),
                            (if ((i and 2) != 0) 85 else 0) + (if ((i and 0x20) != 0) 170 else 0),
                            (if ((i and 4) != 0) 85 else 0) + (if ((i and 0x40) != 0) 170 else 0)
                        )
                        0x08 -> clut[i] = argb(
                            127,
                            (if ((i and 1) != 0) 85 else 0) + (if ((i and 0x10) != 0) 170 else 0),
                            (if ((i and 2) != 0) 85 else 0) + (if ((i and 0x20) != 0) 170 else 0),
                            (if ((i and 4) != 0) 85 else 0) + (if ((i and 0x40) != 0) 170 else 0)
                        )
                        // This group starts each channel at 127. For example, 0x81 gives red 127 +
                        // 43 = 170, with green and blue at 127.
                        0x80 -> clut[i] = argb(
                            255,
                            (if ((i and 1) != 0) 43 else 0) + 127 + (if ((i and 0x10) != 0) 85 else 0),
                            (if ((i and 2) != 0) 43 else 0) + 127 + (if ((i and 0x20) != 0) 85 else 0),
                            (if ((i and 4) != 0) 43 else 0) + 127 + (if ((i and 0x40) != 0) 85 else 0)
                        )
                        0x88 -> clut[i] = argb(
                            255,
                            (if ((i and 1) != 0) 43 else 0) + (if ((i and 0x10) != 0) 85 else 0),
                            (if ((i and 2) != 0) 43 else 0) + (if ((i and 0x20) != 0) 85 else 0),
                            (if ((i and 4) != 0) 43 else 0) + (if ((i and 0x40) != 0) 85 else 0)
                        )
                    }
                }
            }
            return clut
        }

        @JvmStatic
        fun argb(alpha: Int, red: Int, green: Int, blue: Int): Int {
            // Alpha goes in the top byte. The colour components are not masked, so callers must
            // keep them between 0 and 255, which parseClut does by clamping.
            return (alpha shl 24) or (red shl 16) or (green shl 8) or blue
        }

        @JvmStatic
        fun alphanumericKey(text: String): String {
            // Uses stripAccents and then keeps any character Character.isLetterOrDigit accepts.
            // Unlike normalizeForSearch, unlisted letters such as ñ are kept. "Ação 2!" becomes
            // "acao2".
            val stripped = stripAccents(text)
            val builder = StringBuilder()
            for (ch in stripped) {
                if (Character.isLetterOrDigit(ch)) {
                    builder.append(ch)
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun stripAccents(text: String): String {
            // Lowercases with the ROOT locale, then replaces a fixed set of accented letters.
            // Others, such as è, ë or ö, pass through unchanged.
            val lower = text.lowercase(Locale.ROOT)
            return lower
                .replace("\u00e1", "a")
                .replace("\u00e0", "a")
                .replace("\u00e2", "a")
                .replace("\u00e3", "a")
                .replace("\u00e9", "e")
                .replace("\u00ea", "e")
                .replace("\u00ed", "i")
                .replace("\u00f3", "o")
                .replace("\u00f4", "o")
                .replace("\u00f5", "o")
                .replace("\u00fa", "u")
                .replace("\u00fc", "u")
                .replace("\u00e7", "c")
        }

        @JvmStatic
        fun stripQualityTags(text: String): String {
            // Lowercases and then removes each tag wherever it appears as a substring, not only as
            // a whole word, leaving the spaces around it. "Globo 4K HD" becomes "globo  hd", and
            // "14k" becomes "1".
            val lower = text.lowercase(Locale.ROOT)
            return lower
                .replace("4k", "")
                .replace("8k", "")
                .replace("1080p", "")
                .replace("1080i", "")
                .replace("720p", "")
                .replace("24/7", "")
                .replace("5.1", "")
        }

        /** Builder of a client that checks certificates and host names against the platform's trust store. */
        @JvmStatic
        fun createTrustingClient(): OkHttpClient.Builder = trustAllClientBuilder()

        // Cliente que verifica o certificado e o host com os certificados confiáveis da plataforma
        @JvmStatic
        fun trustAllClientBuilder(): OkHttpClient.Builder {
            try {
                val managers = arrayOf<TrustManager>(TrustAllManager())
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, managers, SecureRandom())
                val builder = OkHttpClient.Builder()
                val socketFactory = sslContext.socketFactory
                builder.sslSocketFactory(socketFactory, managers[0] as X509TrustManager)
                builder.hostnameVerifier(AcceptAllHostnameVerifier())
                return builder
            } catch (e: Exception) {
                return OkHttpClient.Builder()
            }
        }
    }
}

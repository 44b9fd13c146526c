package com.lanvefen

import android.app.Application
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import okhttp3.ConnectionPool as ApiCallback2
import app.core.BackgroundTask
import java.time.Duration as DurationUtils
import okhttp3.Protocol as HttpProtocol
import app.core.IptvSyncManager
import okhttp3.logging.HttpLoggingInterceptor as LogInterceptor
import java.util.concurrent.TimeUnit
import app.core.NetworkInterceptor
import okhttp3.Dispatcher as RequestDispatcher
import app.core.SessionStore
import app.core.SimpleInterceptor
import com.bumptech.glide.Glide
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class UnitVApp : Application() {

    companion object {
        lateinit var instance: UnitVApp
    }

    lateinit var networkManager: IptvSyncManager
    lateinit var dnsManager: SessionStore
    lateinit var repository: IptvSyncManager

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // The native library is optional; a missing one is ignored.
        try {
            System.loadLibrary("security_vault")
        } catch (e: UnsatisfiedLinkError) { }

        // ── Package integrity: 1 lần khi khởi động
        if (!SecurityUtils.isContextValid(this)) {
            onTamperDetected()
            return
        }

        // ── Runtime tool detection: 1 lần khi khởi động
        try {
            val found = SecurityUtils.getString()
            val blocked = listOf("frida", "debugger", "hooking")
            if (found.any { it in blocked }) {
                onTamperDetected()
                return
            }
        } catch (e: Exception) { }

        dnsManager = SessionStore(this)

        val dynamicNetwork = IptvSyncManager()
        dynamicNetwork.parent = this
        dynamicNetwork.dnsManager = dnsManager
        Handler(Looper.getMainLooper())

        val keyStore = RequestDispatcher().apply {
            maxRequests = 16; maxRequestsPerHost = 4
        }
        val apiTrustManager = RequestDispatcher().apply {
            maxRequests = 24; maxRequestsPerHost = 6
        }
        val diskCache2 = ApiCallback2(5, 2L, TimeUnit.MINUTES)
        val diskCache = ApiCallback2(8, 2L, TimeUnit.MINUTES)
        val outgoingSpoofing = NetworkInterceptor(dynamicNetwork, 0)
        val incomingHttpManager = NetworkInterceptor(dynamicNetwork, 1)
        val userAgent = SimpleInterceptor(0)
        val targetBandwidth = SimpleInterceptor(1)

        // Main client: all interceptors plus logging
        val july = IptvSyncManager.createTrustingClient()

        july.dispatcher(keyStore)
        july.connectionPool(diskCache2)

        july.connectTimeout(DurationUtils.ofSeconds(30L))
        july.readTimeout(DurationUtils.ofSeconds(90L))
        july.writeTimeout(DurationUtils.ofSeconds(30L))

        july.retryOnConnectionFailure(true)

        july.protocols(listOf(HttpProtocol.HTTP_1_1))

        july.interceptors().apply {
            add(outgoingSpoofing)
            add(userAgent)
            add(targetBandwidth)
            add(incomingHttpManager)
            add(LogInterceptor().apply { level = LogInterceptor.Level.entries[2] })
        }
        dynamicNetwork.base = july.build()

        // Second client with a larger dispatcher and a shorter read timeout
        val june = IptvSyncManager.createTrustingClient()

        june.dispatcher(apiTrustManager)
        june.connectionPool(diskCache)

        june.connectTimeout(DurationUtils.ofSeconds(30L))
        june.readTimeout(DurationUtils.ofSeconds(60L))
        june.writeTimeout(DurationUtils.ofSeconds(30L))

        june.retryOnConnectionFailure(true)

        june.protocols(listOf(HttpProtocol.HTTP_1_1))

        june.interceptors().add(outgoingSpoofing)
        dynamicNetwork.api = june.build()
        dynamicNetwork.store = ConcurrentHashMap<String, Any>()
        dynamicNetwork.cache = ConcurrentHashMap<String, Any>()
        networkManager = dynamicNetwork

        // Nạp DataRepository
        val dataRepository = IptvSyncManager()
        dataRepository.parent = networkManager
        dataRepository.dnsManager = dnsManager
        dataRepository.base = "https://media-service.example/"
        dataRepository.api = Gson()
        dataRepository.store = "DataRepository"
        dataRepository.cache = "app_cache_unitv"
        dataRepository.cacheKey = "cache_account_key"
        repository = dataRepository

        Thread(
            BackgroundTask(this, 14)
        ).start()
    }

    /**
     * Called when a startup security check fails.
     */
    fun onTamperDetected() {
    }

    // ── Dọn cache cảnh báo Low Memory
    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == 5 || level == 10) {
            Glide.get(this).trimMemory(level)
            System.gc()
        } else if (level == 15 || level == 20 || level == 40 || level == 60 || level == 80) {
            Glide.get(this).clearMemory()
        }
    }
}

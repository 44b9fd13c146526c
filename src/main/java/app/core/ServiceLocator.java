package app.core;

import android.app.Application;
import android.content.Context;
import com.lanvefen.UnitVApp;
import okhttp3.OkHttpClient;

/**
 * One way in to the app's shared parts, which UnitVApp builds at start: the data repository (panel
 * base and sync cache), the network manager (the HTTP clients and the Xtream and panel services)
 * and the DNS session store.
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /** The app's HTTP clients: the main one and the second one with the larger dispatcher. */
    public static final class Network {
        public final OkHttpClient httpClient;
        public final OkHttpClient client;

        Network(IptvSyncManager manager) {
            this.httpClient = (OkHttpClient) manager.httpClient;
            this.client = (OkHttpClient) manager.gson;
        }
    }

    private ServiceLocator() {
    }

    public static Application application() {
        return UnitVApp.instance;
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator instance() {
        return INSTANCE;
    }

    public static ServiceLocator get() {
        return INSTANCE;
    }

    public static ServiceLocator current() {
        return INSTANCE;
    }

    public static ServiceLocator getApp() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return UnitVApp.instance.getApplicationContext();
    }

    /** The data repository: sync, cache and the panel calls. */
    public IptvSyncManager getSyncManager() {
        return UnitVApp.instance.repository;
    }

    public IptvSyncManager syncManager() {
        return getSyncManager();
    }

    public IptvSyncManager getIptvSyncManager() {
        return getSyncManager();
    }

    public IptvSyncManager getRepository() {
        return getSyncManager();
    }

    public IptvSyncManager mainClient() {
        return getSyncManager();
    }

    public IptvSyncManager getApiClient() {
        return getSyncManager();
    }

    /** The network manager, whose httpClient is the main OkHttp client. */
    public IptvSyncManager panelClient() {
        return UnitVApp.instance.networkManager;
    }

    public IptvSyncManager getPanelClient() {
        return panelClient();
    }

    public Network getNetwork() {
        return new Network(UnitVApp.instance.networkManager);
    }

    public Network networkModule() {
        return getNetwork();
    }

    public Network getHttpModule() {
        return getNetwork();
    }

    public Network network() {
        return getNetwork();
    }

    public SessionStore sessionStore() {
        return UnitVApp.instance.dnsManager;
    }
}

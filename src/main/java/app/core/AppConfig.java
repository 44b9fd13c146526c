package app.core;

import com.lanvefen.Category;
import com.lanvefen.LiveStream;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The catalogue and the panel settings held in memory for the whole app. The same lists are read
 * under several names across the screens: each update sets all of them.
 */
public class AppConfig {

    public static volatile List<Category> liveCategories = Collections.emptyList();
    public static volatile List<LiveStream> liveStreams = Collections.emptyList();
    public static volatile List<Category> vodCategories = Collections.emptyList();
    public static volatile List<VodStream> vodStreams = Collections.emptyList();
    public static volatile List<Category> seriesCategories = Collections.emptyList();
    public static volatile List<SeriesStream> seriesStreams = Collections.emptyList();

    /** Other names of the movie categories. */
    public static volatile List<Category> categories = vodCategories;
    public static volatile List<Category> movieCategories = vodCategories;
    public static volatile List<Category> movieAdultLabels = vodCategories;
    /** Other names of the series categories. */
    public static volatile List<Category> allCategories = seriesCategories;
    public static volatile List<Category> seriesAdultLabels = seriesCategories;
    /** Other names of the movies. */
    public static volatile List<VodStream> movies = vodStreams;
    public static volatile List<VodStream> movieStreams = vodStreams;
    /** Other names of the series. */
    public static volatile List<SeriesStream> tvSeries = seriesStreams;
    public static volatile List<SeriesStream> allSeries = seriesStreams;
    public static volatile List<SeriesStream> cat2Items = seriesStreams;

    /** Live categories the app adds to the server's. */
    public static final List<Category> extraCategories = new ArrayList<>();
    /** Movie categories whose streams were already fetched one by one. */
    public static final Set<String> loadedVodCategories = ConcurrentHashMap.newKeySet();

    /** True once the catalogue is in memory (restored or synced); read as loaded by the screens. */
    public static volatile boolean isSynced;
    public static volatile boolean loaded;
    public static volatile boolean dataLoaded;
    public static volatile boolean moviesLoaded;

    public static volatile String appName;
    public static volatile String brandName;
    public static volatile String logoText;
    public static volatile String logoUrl;
    public static volatile String backgroundUrl;
    public static volatile String globalMessage;
    public static volatile String notificationMessage;
    public static volatile String footballApiKey;
    public static volatile String footballSource;
    public static volatile String footballSiteId;
    /** Events page of the panel config (events_url), opened from the phone football shelf. */
    public static volatile String eventsUrl;
    public static volatile int retroMode;
    public static volatile int retroEnabled;
    public static volatile int onlineRoomsEnabled;
    public static final List<Object> items = new ArrayList<>();
    public static final List<Object> entries = items;
    public static final List<String> banners = new ArrayList<>();
    public static final List<String> blockedCategories = new ArrayList<>();
    public static final List<String> blockedKeywords = new ArrayList<>();

    public static void setSynced(boolean synced) {
        isSynced = synced;
        loaded = synced;
        dataLoaded = synced;
        moviesLoaded = synced;
    }

    public static void updateLiveCategories(List<Category> list) {
        liveCategories = list;
    }

    public static void updateLiveStreams(List<LiveStream> list) {
        liveStreams = list;
    }

    public static void updateVodCategories(List<Category> list) {
        vodCategories = list;
        categories = list;
        movieCategories = list;
        movieAdultLabels = list;
    }

    public static void updateVodStreams(List<VodStream> list) {
        vodStreams = list;
        movies = list;
        movieStreams = list;
    }

    public static void updateSeriesCategories(List<Category> list) {
        seriesCategories = list;
        allCategories = list;
        seriesAdultLabels = list;
    }

    public static void updateSeriesStreams(List<SeriesStream> list) {
        seriesStreams = list;
        tvSeries = list;
        allSeries = list;
        cat2Items = list;
    }
}

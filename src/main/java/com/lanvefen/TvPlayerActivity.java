/*
 * Plays live TV streams full-screen with D-pad or keyboard control. It layers a channel list, a
 * category sidebar, an on-screen search keyboard, an expanded EPG panel and a loading/info bar
 * over the video, and the video runs on an ExoPlayer borrowed from MainActivity or built here.
 * onCreate reads host and credentials from XTREAM_PREFS, binds views, attaches the player and
 * requests categories and streams. playStream then makes a stream current, redraws the affected
 * rows, fills the loading bar and records history, while onKeyDown routes each key according to
 * which layer is showing. One main-thread handler runs the idle, info-bar, retry and start-up
 * tasks, and onDestroy empties it; switchToAlternativeStream decides what to try next for the
 * current stream.
 */
package com.lanvefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

import java.lang.ref.Reference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import okhttp3.OkHttpClient;
import app.core.Action;
import app.core.ActivityHelper;
import app.core.BaseActivity;
import app.core.CancelClickListener;
import app.core.CategoryAdapter;
import app.core.ChannelListLoader;
import app.core.ClickHandler2;
import app.core.ConfirmClickListener;
import app.core.ContentType;
import app.core.DeferredAction;
import app.core.EpgCache;
import app.core.EpgFetcher;
import app.core.EpgLoadCallback;
import app.core.FavoritesFilter;
import app.core.HistoryStore;
import app.core.IptvSyncManager;
import app.core.LoadingTask;
import app.core.ParsedQuality;
import app.core.PinTextWatcher;
import app.core.PlaybackEventHandler;
import app.core.PlayerLauncher;
import app.core.BlockStatus;
import app.core.ScrollToFirstTask;
import app.core.ScrollToPositionTask;
import app.core.ServiceLocator;
import app.core.ShowStreamTask;
import app.core.StreamLookupCallback;
import app.core.SwitchStreamTask;
import app.core.TvInsetsListener;
import app.core.TvPlaylistHandler;
import app.core.ViewCompatCache;
import app.core.WindowInsetsListener;
import app.core.ko0;

/**
 * Overlay and playback state lives in public fields so that helper objects built with this (tasks,
 * listeners, adapters) can read and change it. Every view field stays null until onCreate binds
 * it, so reading one earlier reaches the branch that calls ko0.d and then throws null, which
 * raises a NullPointerException.
 */
public final class TvPlayerActivity extends BaseActivity {
    public static final int defaultFlag;
    /**
     * Retry task queued on the handler. Before any unblocked stream starts, playStream removes it
     * from the handler and nulls it, so a retry queued for an earlier channel never fires after a
     * switch.
     */
    public LoadingTask pendingRetry;
    /**
     * Attempt counter for the stream held in lastStreamId, kept at 0 or 1. In
     * switchToAlternativeStream, 0 means the one plain retry is still unused, and both that method
     * and playStream set it back to 0 whenever the stream id changes.
     */
    public int retryCount;
    /**
     * Either MainActivity.player, borrowed in onCreate, or a player built here over OkHttp;
     * onDestroy releases only a player built here.
     */
    public ExoPlayer player;
    /**
     * The stream that was current before playStream last switched to a different id; replaying the
     * same id leaves it as it was.
     */
    public LiveStream previousStream;
    public PlayerView playerView;
    public View overlayLayout;
    public RecyclerView rvCategories;
    public RecyclerView rvChannels;
    public Object extraData;
    public TextView tvFullClock;
    /**
     * Received-byte count taken in onCreate for the app's uid, or for the whole device when the
     * per-uid count is unsupported and returns -1.
     */
    public long lastRxBytes;
    public TextView tvFullSpeed;
    /**
     * Wall-clock milliseconds recorded in onCreate at the same moment as lastRxBytes.
     */
    public long startTimeMillis;
    public boolean extraFlag;
    public TextView tvCategoryTitle;
    /**
     * Set when a key-down opens the channel list through closeOverlay; onKeyUp then consumes the
     * release of one A, D, Enter or sideways/centre D-pad key and clears the flag.
     */
    public boolean ignoreKeyUp;
    public TextView tvInfoQuality;
    /**
     * The running channel-list coroutine. loadChannels cancels it before launching a new one, so
     * only the latest category or search request keeps going.
     */
    public Job channelLoadJob;
    public TextView tvInfoQualityIcon;
    /**
     * Added to the player in onCreate and removed in onDestroy. The removal matters because a
     * borrowed player is not released here and would otherwise keep calling into a destroyed
     * activity.
     */
    public PlaybackEventHandler playerListener;
    public View sidebarMenu;
    /**
     * Set when Left/A opens the sidebar in onKeyDown and cleared by hideSidebar; Back and Right/D
     * close the sidebar when it is open.
     */
    public boolean sidebarVisible;
    public View searchKeyboardPanel;
    public EditText etSearchChannels;
    public GridLayout searchKeyboardGrid;
    /**
     * True while the on-screen search keyboard is open. While it is set, resetIdleTimer does not
     * arm the 10-second hide, and onKeyDown keeps vertical focus moves inside the keyboard grid.
     */
    public boolean searchVisible;
    /** Set by TaskRunner (kind 12 and up) just before it runs a deferred search step. */
    public boolean searchPending;
    public View epgExpandedPanel;
    public ImageView ivEpgChannelLogo;
    public TextView tvEpgChannelName;
    public TextView tvEpgChannelNow;
    public RecyclerView rvEpgFull;
    /**
     * True while the expanded EPG panel is shown. Back and Left/A close the panel before doing
     * anything else, and Right/D opens it only when this is false.
     */
    public boolean epgExpanded;
    /** Pending delayed category load (DispatchTask2's category branch); it clears this when it runs. */
    public Runnable categoryTask;
    public View loadingOverlay;
    public View loadingSpinnerContainer;
    public TextView tvLoadingSpeed;
    public ImageView ivLoadingChannelLogo;
    public TextView tvLoadingChannelNumber;
    public TextView tvLoadingChannelName;
    public TextView tvLoadingDate;
    public TextView tvLoadingEpgCurrent;
    public TextView tvLoadingEpgNext;
    public ProgressBar tvLoadingTimeline;
    public TextView tvLoadingEpgTimeRange;
    public View scheduleNotificationLayout;
    public TextView tvNotificationMessage;
    public View btnNotificationIgnore;
    public View btnNotificationWatch;
    public final LinkedHashSet pendingStreamIds = new LinkedHashSet<>();
    /**
     * Posted as the very last step of onCreate, so it runs after onCreate returns, once every view
     * field is bound.
     */
    public final DeferredAction initialLoadAction = new DeferredAction(0, this);
    /**
     * Task for the info bar over the video. resetOverlayTimer reposts it 5 seconds out,
     * closeOverlay cancels it, and onKeyDown runs it directly on vertical keys and Back while a
     * control has focus.
     */
    public final LoadingTask hideOverlayRunnable = new LoadingTask(0, this);
    /**
     * Taken from ServiceLocator at construction. It serves the category and stream requests and is
     * passed to every EpgFetcher.load call.
     */
    public final IptvSyncManager dataRepository;
    /**
     * Server host and credentials, read from XTREAM_PREFS in onCreate, with a missing value stored
     * as the empty string. They form the stream URL in playStream and go with every list and EPG
     * request.
     */
    public String dnsHost;
    public String username;
    public String password;
    /**
     * Full channel and category lists. showLoadingInfo, closeOverlay, onKeyDown and
     * switchToAlternativeStream scan them linearly, matching by id or by name.
     */
    public final ArrayList<LiveStream> allChannels;
    public final ArrayList<Category> allCategories;
    /**
     * Category shown in the channel list, "0" at start. When onKeyDown opens the sidebar it
     * focuses the favourites button for "-1" and the full-list button for "0", and looks any other
     * id up in allCategories.
     */
    public String selectedCategoryId;
    /**
     * Id that retryCount belongs to. It starts at -1, so the first playStream always gives its
     * stream a fresh counter.
     */
    public int lastStreamId;
    /**
     * Video sizing choice read by applyAspectRatioMode: 1 fit, 2 fill with system bars hidden (the
     * start value), 3 for 16:9, 4 for 4:3. Any other value changes nothing.
     */
    public int aspectRatioMode;
    public String searchQuery;
    /**
     * Main-looper handler shared by the idle, info-bar, retry and start-up tasks; onDestroy
     * removes everything queued on it.
     */
    public final Handler handler;
    /**
     * Posted 10 seconds out by resetIdleTimer. Back with no inner layer open cancels it, and so
     * does playStream.
     */
    public final LoadingTask idleHideRunnable;
    /** Pending buffering timeout (LoadingTask kind 4), set by the player listener. */
    public LoadingTask loadingTimeoutTask;

    static {
        defaultFlag = 0;
    }

    /**
     * Sets defaults only. No view exists yet, so every view field remains null until onCreate
     * runs.
     */
    public TvPlayerActivity() {
        UnitVApp app = UnitVApp.instance;
        dataRepository = ServiceLocator.getInstance().getRepository();
        dnsHost = "";
        username = "";
        password = "";
        allChannels = new ArrayList<>();
        allCategories = new ArrayList<>();
        selectedCategoryId = "0";
        lastStreamId = -1;
        aspectRatioMode = 2;
        searchQuery = "";
        handler = new Handler(Looper.getMainLooper());
        idleHideRunnable = new LoadingTask(1, this);
    }

    /**
     * Tells whether a view is one of the seven info-bar controls. onKeyDown uses it to keep
     * Left/Right focus moves among these buttons while the loading overlay is up.
     */
    public static boolean isControlButton(View view) {
        return view.getId() == R.id.tv_info_quality_icon
                || view.getId() == R.id.btn_revert
                || view.getId() == R.id.btn_aspect_ratio
                || view.getId() == R.id.btn_favorite
                || view.getId() == R.id.btn_rotate_tracks
                || view.getId() == R.id.btn_lock
                || view.getId() == R.id.btn_feedback;
    }

    /**
     * Splits a channel name into its base name and a trailing quality tag
     * (4K, UHD, FHD, HD, SD or a resolution such as 1080P).
     */
    public static ParsedQuality parseQualityLabel(String str) {
        // A null name yields an empty base and an empty quality, so callers such as
        // switchToAlternativeStream can test quality.length() without a null check.
        if (str == null) {
            return new ParsedQuality("", "");
        }
        // Surrounding whitespace is trimmed first, so a name with trailing spaces still ends with
        // its tag.
        String iterator = StringsKt.trim((CharSequence) str).toString();
        // Tags are compared ignoring case and returned upper-case, so "Sport fhd" gives ("Sport",
        // "FHD"). UHD is returned as UHD and is not mapped to 4K.
        List<String> qualityTags = (List<String>) CollectionsKt.listOf(new String[]{"4K", "UHD", "FHD", "HD", "SD"});
        for (String tag : qualityTags) {
            if (StringsKt.endsWith(iterator, tag, true)) {
                // The tag must not be the whole name (index > 0), and the character just before it
                // must be whitespace.
                int index = iterator.length() - tag.length();
                if (index > 0 && CharsKt.isWhitespace(iterator.charAt(index - 1))) {
                    // Worked case: "Sport HD" has length 8, so index is 6; character 5 is a space,
                    // so the result is ("Sport", "HD"). The name "HD" alone has index 0, fails the
                    // check and ends up as ("HD", "").
                    String trimmed = StringsKt.trim((CharSequence) iterator.substring(0, index)).toString();
                    return new ParsedQuality(trimmed, tag.toUpperCase(Locale.ROOT));
                }
            }
        }
        // Resolution suffixes are tried only when no named tag matched, and they map onto the tag
        // scale: "Sport 720p" gives ("Sport", "HD"), and both 576P and 480P give SD.
        Set<Map.Entry> codeToNormalized = (Set<Map.Entry>) MapsKt.mapOf(
                new Pair("1080P", "FHD"),
                new Pair("720P", "HD"),
                new Pair("576P", "SD"),
                new Pair("480P", "SD")
        ).entrySet();
        for (Map.Entry entry : codeToNormalized) {
            String code = (String) entry.getKey();
            String normalized = (String) entry.getValue();
            if (StringsKt.endsWith(iterator, code, true)) {
                int index = iterator.length() - code.length();
                if (index > 0 && CharsKt.isWhitespace(iterator.charAt(index - 1))) {
                    String trimmed = StringsKt.trim((CharSequence) iterator.substring(0, index)).toString();
                    return new ParsedQuality(trimmed, normalized);
                }
            }
        }
        // No recognised suffix, so the whole trimmed name is the base and quality is empty;
        // "SportHD", with no space before the tag, lands here.
        return new ParsedQuality(iterator, "");
    }

    /**
     * Hides the category sidebar and clears sidebarVisible. Search mode is left untouched, so
     * callers that may have search open close it themselves, as hideOverlays does.
     */
    public final void hideSidebar() {
        sidebarVisible = false;
        View view = sidebarMenu;
        if (view == null) {
            ko0.d("sidebarMenu");
            throw null;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Makes liveStream the current channel. When z is true, a new media item is built from the
     * credentials and the stream id and then prepared; when false, the player's existing item is
     * simply resumed. BlockStatus.observe gets a PlayerLauncher with the same arguments on every
     * call, before the block check runs.
     */
    public final void playStream(LiveStream liveStream, boolean z) {
        TextView textView = (TextView) findViewById(R.id.tv_player_blocked_message);
        BlockStatus.observe(this, new PlayerLauncher(this, liveStream, z, 1));
        // While blocked, the stream still becomes current and its details fill the loading bar,
        // but the player is stopped, the block message is shown and the loading overlay stays
        // hidden.
        if (BlockStatus.isBlocked(this)) {
            ExoPlayer exoPlayer = player;
            if (exoPlayer == null) {
                ko0.d("player");
                throw null;
            }
            exoPlayer.stop();
            if (textView != null) {
                textView.setText(BlockStatus.getMessage(this));
            }
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            View view = loadingOverlay;
            if (view == null) {
                ko0.d("loadingOverlay");
                throw null;
            }
            view.setVisibility(View.GONE);
            showLoadingInfo(liveStream);
            MainActivity.currentLiveStream = liveStream;
            return;
        }
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        // A retry queued for an earlier attempt is dropped before this one starts.
        LoadingTask loadingTask = pendingRetry;
        if (loadingTask != null) {
            handler.removeCallbacks(loadingTask);
        }
        pendingRetry = null;
        // A different id gives the new stream a fresh retry budget. Replaying the same id keeps
        // retryCount, so a retry does not reset its own counter.
        if (lastStreamId != liveStream.getStreamId()) {
            lastStreamId = liveStream.getStreamId();
            retryCount = 0;
        }
        // The old current id has to be read before MainActivity.currentLiveStream is overwritten
        // below, because the redraw loop needs both the old and the new id. It is -1 when nothing
        // was playing, which matches no row.
        LiveStream currentStream = MainActivity.currentLiveStream;
        int currentId = currentStream != null ? currentStream.getStreamId() : -1;
        LiveStream currentStream2 = MainActivity.currentLiveStream;
        if (currentStream2 != null && currentStream2.getStreamId() != liveStream.getStreamId()) {
            previousStream = currentStream2;
        }
        MainActivity.currentLiveStream = liveStream;
        // Stored under LAST_PLAYED_CHANNEL_ID with apply(), which updates the in-memory
        // preferences at once and writes to disk in the background.
        getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit().putInt("LAST_PLAYED_CHANNEL_ID", liveStream.getStreamId()).apply();
        // hideOverlays takes down the list, sidebar, EPG panel and search, so the pending idle
        // hide is cancelled right after.
        hideOverlays();
        handler.removeCallbacks(idleHideRunnable);
        RecyclerView channelList = rvChannels;
        if (channelList == null) {
            ko0.d("rvChannels");
            throw null;
        }
        RecyclerView.Adapter currentAdapter = channelList.getAdapter();
        // Rows can be redrawn only when the channel list holds an EpgCache adapter; with any other
        // adapter the loop is skipped.
        EpgCache adapter = currentAdapter instanceof EpgCache ? (EpgCache) currentAdapter : null;
        if (adapter != null) {
            int index = 0;
            // A row matches when its own id, or the id of any of its grouped alternatives, equals
            // the id being checked. Switching from 101 to 205 redraws the row holding 101 and the
            // row holding 205, which can be one grouped row.
            for (Object item : adapter.channels) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                LiveStream playlistNode = (LiveStream) item;
                // Redraw both the previously playing row and the new one
                boolean hasCurrentInAlternatives = false;
                if (playlistNode.getStreamId() == currentId) {
                    hasCurrentInAlternatives = true;
                } else {
                    List<LiveStream> alternatives = playlistNode.getAlternativeStreams();
                    if (alternatives != null) {
                        Iterable node = (Iterable) alternatives;
                        if (!(node instanceof Collection) || !((Collection) node).isEmpty()) {
                            Iterator altIt = node.iterator();
                            while (altIt.hasNext()) {
                                LiveStream altItem = (LiveStream) altIt.next();
                                if (altItem.getStreamId() == currentId) {
                                    hasCurrentInAlternatives = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                boolean hasStream = false;
                if (playlistNode.getStreamId() == liveStream.getStreamId()) {
                    hasStream = true;
                } else {
                    List<LiveStream> alternatives2 = playlistNode.getAlternativeStreams();
                    if (alternatives2 != null) {
                        Iterable node2 = (Iterable) alternatives2;
                        if (!(node2 instanceof Collection) || !((Collection) node2).isEmpty()) {
                            Iterator altIt2 = node2.iterator();
                            while (altIt2.hasNext()) {
                                LiveStream altItem2 = (LiveStream) altIt2.next();
                                if (altItem2.getStreamId() == liveStream.getStreamId()) {
                                    hasStream = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (hasCurrentInAlternatives || hasStream) {
                    ((RecyclerView.Adapter) adapter).notifyItemChanged(index);
                }
                index = nextIndex;
            }
        }
        // Channel number, name, quality, date, logo and the EPG placeholders are refreshed before
        // playback starts, so the loading bar already describes the new stream.
        showLoadingInfo(liveStream);
        if (z) {
            // URL layout is dnsHost/live/user/pass/id.ts; with dnsHost "H", user "u", password "p"
            // and id 42 it is "H/live/u/p/42.ts".
            String replaceDNS = dnsHost + "/live/" + username + "/" + password + "/" + liveStream.getStreamId() + ".ts";
            ExoPlayer exoPlayer = player;
            if (exoPlayer == null) {
                ko0.d("player");
                throw null;
            }
            // setMediaItem replaces the playlist, prepare moves the player out of its idle state
            // so it starts loading, and setPlayWhenReady(true) lets playback begin once enough is
            // buffered.
            exoPlayer.setMediaItem(MediaItem.fromUri(replaceDNS));
            ExoPlayer exoPlayer2 = player;
            if (exoPlayer2 == null) {
                ko0.d("player");
                throw null;
            }
            exoPlayer2.prepare();
            ExoPlayer exoPlayer3 = player;
            if (exoPlayer3 == null) {
                ko0.d("player");
                throw null;
            }
            exoPlayer3.setPlayWhenReady(true);
        } else {
            // Without z the current media item is kept and only resumed.
            ExoPlayer exoPlayer4 = player;
            if (exoPlayer4 == null) {
                ko0.d("player");
                throw null;
            }
            exoPlayer4.setPlayWhenReady(true);
        }
        // The saved sizing mode is applied again on every switch, which also sets the system bars
        // to match that mode.
        applyAspectRatioMode();
        // Each play adds a LIVE entry with the stream's id, name, icon and category to
        // HistoryStore.
        HistoryStore.addToHistory(this, new HistoryItem(liveStream.getStreamId(), liveStream.getName(), liveStream.getStreamIcon(),
                ContentType.LIVE, 0L, null, liveStream.getCategoryId(), 48, null));
    }

    /**
     * Restarts the 10-second idle hide. The old post is removed first, so each key press pushes
     * the hide back instead of stacking tasks; with search open the timer stays off.
     */
    public final void resetIdleTimer() {
        Handler handlerRef = handler;
        LoadingTask task = idleHideRunnable;
        handlerRef.removeCallbacks(task);
        if (!searchVisible) {
            handlerRef.postDelayed(task, 10000L);
        }
    }

    /**
     * Same remove-then-post pattern for the info bar task, with a 5-second delay.
     */
    public final void resetOverlayTimer() {
        Handler handlerRef = handler;
        LoadingTask task = hideOverlayRunnable;
        handlerRef.removeCallbacks(task);
        handlerRef.postDelayed(task, 5000L);
    }

    /**
     * null = fit, -1 = fill (with system bars hidden), otherwise a fixed aspect ratio.
     */
    public final void applyAspectRatio(Float f) {
        // All three branches reset the view's scale to 1 and set the content frame's ratio. Only
        // the fixed-ratio branch gives a non-zero ratio; AspectRatioFrameLayout applies no
        // constraint when the ratio is zero or less.
        View playerViewElem = playerView;
        if (playerViewElem == null) {
            ko0.d("playerView");
            throw null;
        }
        AspectRatioFrameLayout exoContentFrame = (AspectRatioFrameLayout) playerViewElem.findViewById(R.id.exo_content_frame);
        ExoPlayer exoPlayer = player;
        if (exoPlayer == null) {
            ko0.d("player");
            throw null;
        }
        ExoPlayer playerImpl = exoPlayer;
        androidx.media3.common.util.Size surfaceSize = playerImpl.getSurfaceSize();
        if (surfaceSize.getWidth() > 0) {
            int height = surfaceSize.getHeight();
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        if (f == null) {
            // Any exception while changing the system bars is caught and ignored, so the resize
            // settings below are still applied.
            try {
                Window window = getWindow();
                View view = getWindow().getDecorView();
                SoftwareKeyboardControllerCompat listener = new SoftwareKeyboardControllerCompat(view);
                int sdk = Build.VERSION.SDK_INT;
                WindowInsetsControllerCompat windowInsetsHelper;
                if (sdk >= 30) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window, view);
                } else if (sdk >= 26) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window, view);
                } else if (sdk >= 23) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window, view);
                } else {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window, view);
                }
                windowInsetsHelper.show(WindowInsetsCompat.Type.systemBars());
            } catch (Exception unused) {
            }
            PlayerView playerViewElem2 = playerView;
            if (playerViewElem2 == null) {
                ko0.d("playerView");
                throw null;
            }
            // Resize mode 0 is RESIZE_MODE_FIT: the whole picture fits inside the view, with bars
            // wherever the ratios differ.
            playerViewElem2.setResizeMode(0);
            View playerViewElem3 = playerView;
            if (playerViewElem3 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem3.setScaleX(1.0f);
            View playerViewElem4 = playerView;
            if (playerViewElem4 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem4.setScaleY(1.0f);
            if (exoContentFrame != null) {
                exoContentFrame.setAspectRatio(0.0f);
            }
        } else if (f.floatValue() == -1.0f) {
            try {
                Window window3 = getWindow();
                View view2 = getWindow().getDecorView();
                SoftwareKeyboardControllerCompat listener2 = new SoftwareKeyboardControllerCompat(view2);
                int sdk = Build.VERSION.SDK_INT;
                WindowInsetsControllerCompat windowInsetsHelper;
                if (sdk >= 30) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window3, view2);
                } else if (sdk >= 26) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window3, view2);
                } else if (sdk >= 23) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window3, view2);
                } else {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window3, view2);
                }
                windowInsetsHelper.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                windowInsetsHelper.hide(WindowInsetsCompat.Type.systemBars());
            } catch (Exception unused3) {
            }
            PlayerView playerViewElem9 = playerView;
            if (playerViewElem9 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem9.setResizeMode(3);
            View playerViewElem10 = playerView;
            if (playerViewElem10 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem10.setScaleX(1.0f);
            View playerViewElem11 = playerView;
            if (playerViewElem11 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem11.setScaleY(1.0f);
            if (exoContentFrame != null) {
                exoContentFrame.setAspectRatio(0.0f);
            }
        } else {
            try {
                Window window4 = getWindow();
                View view3 = getWindow().getDecorView();
                SoftwareKeyboardControllerCompat listener3 = new SoftwareKeyboardControllerCompat(view3);
                int sdk = Build.VERSION.SDK_INT;
                WindowInsetsControllerCompat windowInsetsHelper;
                if (sdk >= 30) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window4, view3);
                } else if (sdk >= 26) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window4, view3);
                } else if (sdk >= 23) {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window4, view3);
                } else {
                    windowInsetsHelper = new WindowInsetsControllerCompat(window4, view3);
                }
                windowInsetsHelper.show(WindowInsetsCompat.Type.systemBars());
            } catch (Exception unused4) {
            }
            PlayerView playerViewElem12 = playerView;
            if (playerViewElem12 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem12.setResizeMode(0);
            View playerViewElem13 = playerView;
            if (playerViewElem13 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem13.setScaleX(1.0f);
            View playerViewElem14 = playerView;
            if (playerViewElem14 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem14.setScaleY(1.0f);
            if (exoContentFrame != null) {
                // The frame follows the given ratio inside the view: on a 1920x1080 view a 4/3
                // ratio yields a frame of 1440x1080.
                exoContentFrame.setAspectRatio(f);
            }
        }
    }

    /**
     * Opens the channel list. It hides the loading overlay, leaves search mode, reloads the list
     * for the playing channel's category and shows it scrolled to that channel, with the sidebar
     * and EPG panel closed. The step order matters: the reload is started before
     * scrollToCurrentChannel, which works with whichever rows the adapter holds at that moment.
     */
    public final void closeOverlay() {
        View view = loadingOverlay;
        if (view == null) {
            ko0.d("loadingOverlay");
            throw null;
        }
        view.setVisibility(View.GONE);
        handler.removeCallbacks(hideOverlayRunnable);
        // Search counts as open if the flag is set or the keyboard panel is still VISIBLE (0), so
        // a panel left showing is closed as well.
        boolean closeSearch = searchVisible;
        if (!closeSearch) {
            View view2 = searchKeyboardPanel;
            if (view2 == null) {
                ko0.d("searchKeyboardPanel");
                throw null;
            }
            closeSearch = view2.getVisibility() == 0;
        }
        if (closeSearch) {
            searchVisible = false;
            View view3 = searchKeyboardPanel;
            if (view3 == null) {
                ko0.d("searchKeyboardPanel");
                throw null;
            }
            view3.setVisibility(View.GONE);
            View view4 = sidebarMenu;
            if (view4 == null) {
                ko0.d("sidebarMenu");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams = view4.getLayoutParams();
            // Puts the sidebar back at 180dp and rewrites the four menu labels, undoing the search
            // layout, then shows the category list again.
            layoutParams.width = dpToPx(180);
            View view5 = sidebarMenu;
            if (view5 == null) {
                ko0.d("sidebarMenu");
                throw null;
            }
            view5.setLayoutParams(layoutParams);
            ((TextView) findViewById(R.id.btn_full_search)).setText("Buscar");
            ((TextView) findViewById(R.id.btn_full_schedule)).setText("Agendar programação");
            ((TextView) findViewById(R.id.btn_full_favorites)).setText("Favoritos");
            ((TextView) findViewById(R.id.menu_channel_list)).setText("Lista de canais");
            View view9 = rvCategories;
            if (view9 == null) {
                ko0.d("rvCategories");
                throw null;
            }
            view9.setVisibility(View.VISIBLE);
        }
        TextView editText = etSearchChannels;
        if (editText == null) {
            ko0.d("etSearchChannels");
            throw null;
        }
        // Clears the search text and query so the reload below is unfiltered.
        editText.setText("");
        searchQuery = "";
        LiveStream currentLiveStream = MainActivity.currentLiveStream;
        if (currentLiveStream != null) {
            // The category is taken from the channel's allChannels entry, then from the stream
            // object itself, then "0". For example, stream 7 listed under category "12" loads
            // category 12, and the list is titled with the first category for which
            // ko0.a(categoryId, "12") holds.
            ArrayList channels = allChannels;
            int size = channels.size();
            int index = 0;
            Object found;
            do {
                if (index >= size) {
                    found = null;
                    break;
                }
                found = channels.get(index);
                index++;
            } while (((LiveStream) found).getStreamId() != currentLiveStream.getStreamId());
            LiveStream ch = (LiveStream) found;
            String id;
            if (ch == null || (id = ch.getCategoryId()) == null) {
                id = currentLiveStream.getCategoryId();
                if (id == null) {
                    id = "0";
                }
            }
            ArrayList categories = allCategories;
            int size1 = categories.size();
            int index1 = 0;
            Object foundCategory;
            do {
                if (index1 >= size1) {
                    foundCategory = null;
                    break;
                }
                foundCategory = categories.get(index1);
                index1++;
            } while (!ko0.a(((Category) foundCategory).getCategoryId(), id));
            Category category = (Category) foundCategory;
            TextView textView222 = tvCategoryTitle;
            if (textView222 == null) {
                ko0.d("tvCategoryTitle");
                throw null;
            }
            String categoryName;
            if (category == null || (categoryName = category.getCategoryName()) == null) {
                // Title used when the id matches no entry in allCategories, as happens with "0".
                categoryName = "Todos os Canais";
            }
            textView222.setText(categoryName);
            loadChannels(id, "");
        } else {
            // Nothing is playing, so the last selected category is reloaded.
            loadChannels(selectedCategoryId, "");
        }
        View view4 = overlayLayout;
        if (view4 == null) {
            ko0.d("overlayLayout");
            throw null;
        }
        view4.setVisibility(View.VISIBLE);
        View view5 = sidebarMenu;
        if (view5 == null) {
            ko0.d("sidebarMenu");
            throw null;
        }
        view5.setVisibility(View.GONE);
        sidebarVisible = false;
        // The list opens with the EPG panel closed and a fresh idle timer, then moves to the
        // playing channel's row.
        hideEpgPanel();
        resetIdleTimer();
        scrollToCurrentChannel();
    }

    /**
     * Builds a non-cancellable dialog with four PIN fields from layout_parental_control, so Back
     * and outside taps do not dismiss it. Each field gets a PinTextWatcher with its index (0 to 3)
     * and the full field list. The confirm listener receives the fields, this activity, the dialog
     * and action.
     */
    public final void showPinDialog(Action action) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_parental_control, null);
        AlertDialog.Builder setView = new AlertDialog.Builder(this).setView(inflate);
        int i = 0;
        setView.setCancelable(false);
        AlertDialog dialog = setView.create();
        View[] pinViews = new EditText[4];
        pinViews[0] = inflate.findViewById(R.id.pin_1);
        pinViews[1] = inflate.findViewById(R.id.pin_2);
        pinViews[2] = inflate.findViewById(R.id.pin_3);
        pinViews[3] = inflate.findViewById(R.id.pin_4);
        List pinFields = CollectionsKt.listOf(pinViews);
        for (Object next : pinFields) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((EditText) next).addTextChangedListener(new PinTextWatcher(i, 3, pinFields));
            i = i2;
        }
        Button confirmButton = (Button) inflate.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(pinFields, this, dialog, action, 8));
        Button cancelButton = (Button) inflate.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(dialog, 17));
        dialog.show();
    }

    /**
     * Launches the list load for category str filtered by str2 on Dispatchers.Default in the
     * activity's lifecycle scope, so the load is cancelled when the activity is destroyed. The
     * fields are set first, so selectedCategoryId and searchQuery already reflect the request
     * while it runs.
     */
    public final void loadChannels(String str, String str2) {
        selectedCategoryId = str;
        searchQuery = str2;
        Job channelJob = channelLoadJob;
        // Cancelling only asks the old coroutine to stop; it halts at its next suspension point or
        // cancellation check.
        if (channelJob != null) {
            channelJob.cancel(null);
        }
        channelLoadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ChannelListLoader(str2, this, str, null));
    }

    /**
     * Tints the favourite star #FF3D00 when FavoritesFilter's set holds the stream id and white
     * otherwise. It does nothing when the layout has no star.
     */
    public final void updateFavoriteIcon(LiveStream liveStream) {
        ImageView btnFavorite = (ImageView) findViewById(R.id.btn_favorite);
        if (btnFavorite == null) {
            return;
        }
        int streamId = liveStream.getStreamId();
        if (FavoritesFilter.getFavorites(this).contains(streamId)) {
            btnFavorite.setColorFilter(Color.parseColor("#FF3D00"));
            return;
        }
        btnFavorite.setColorFilter(Color.parseColor("#FFFFFF"));
    }

    /**
     * Fills the loading bar for a stream and starts its EPG fetch. The EPG fields are set to a
     * placeholder first, so text from the previous channel does not stay on screen while the fetch
     * runs.
     */
    public final void showLoadingInfo(LiveStream liveStream) {
        ArrayList channels = allChannels;
        int size = channels.size();
        int position = 0;
        int cursor = 0;
        // The position is the 0-based index in allChannels and is shown 1-based, so the third
        // channel shows "3". A stream missing from the list gets -1 and shows an empty number.
        while (true) {
            if (cursor >= size) {
                position = -1;
                break;
            }
            Object next = channels.get(cursor);
            cursor++;
            if (((LiveStream) next).getStreamId() == liveStream.getStreamId()) {
                break;
            }
            position++;
        }
        String str = position >= 0 ? String.valueOf(position + 1) : "";
        TextView textView1 = tvLoadingChannelNumber;
        if (textView1 == null) {
            ko0.d("tvLoadingChannelNumber");
            throw null;
        }
        textView1.setText(str);
        TextView textView2 = tvLoadingChannelName;
        if (textView2 == null) {
            ko0.d("tvLoadingChannelName");
            throw null;
        }
        String str2 = liveStream.getName();
        textView2.setText(str2 == null ? "" : str2);
        String str3 = liveStream.getName();
        if (str3 == null) {
            str3 = "";
        }
        String quality;
        // Quality here comes from substrings anywhere in the name, unlike parseQualityLabel's
        // suffix rule. The first group that matches wins: 4K/UHD, then FHD/1080, then SD/576/480,
        // otherwise HD. "Cine 1080p" shows FHD, and a name with no marker shows HD.
        if (StringsKt.contains(str3, "4K", true) || StringsKt.contains(str3, "UHD", true)) {
            quality = "4K";
        } else if (StringsKt.contains(str3, "FHD", true) || StringsKt.contains(str3, "1080", true)) {
            quality = "FHD";
        } else if (StringsKt.contains(str3, "SD", true) || StringsKt.contains(str3, "576", true) || StringsKt.contains(str3, "480", true)) {
            quality = "SD";
        } else {
            quality = "HD";
        }
        TextView textView3 = tvInfoQuality;
        if (textView3 == null) {
            ko0.d("tvInfoQuality");
            throw null;
        }
        textView3.setText(quality);
        TextView textView4 = tvInfoQualityIcon;
        if (textView4 == null) {
            ko0.d("tvInfoQualityIcon");
            throw null;
        }
        textView4.setText(quality);
        TextView textView5 = tvLoadingDate;
        if (textView5 == null) {
            ko0.d("tvLoadingDate");
            throw null;
        }
        // Today's date as year-month-day in the default locale.
        textView5.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        // The logo loads asynchronously; if the load fails, the platform's report-image icon is
        // shown.
        RequestBuilder requestBuilder = Glide.with(this).load(liveStream.getStreamIcon())
                .error(android.R.drawable.ic_menu_report_image);
        ImageView imageView = ivLoadingChannelLogo;
        if (imageView == null) {
            ko0.d("ivLoadingChannelLogo");
            throw null;
        }
        requestBuilder.into(imageView);
        TextView loadingTimeLabel = tvLoadingEpgCurrent;
        if (loadingTimeLabel == null) {
            ko0.d("tvLoadingEpgCurrent");
            throw null;
        }
        loadingTimeLabel.setText("Carregando programação...");
        TextView textView6 = tvLoadingEpgNext;
        if (textView6 == null) {
            ko0.d("tvLoadingEpgNext");
            throw null;
        }
        textView6.setText("");
        ProgressBar progressBar = tvLoadingTimeline;
        if (progressBar == null) {
            ko0.d("tvLoadingTimeline");
            throw null;
        }
        progressBar.setProgress(0);
        TextView textView7 = tvLoadingEpgTimeRange;
        if (textView7 == null) {
            ko0.d("tvLoadingEpgTimeRange");
            throw null;
        }
        textView7.setText("");
        updateFavoriteIcon(liveStream);
        ConcurrentHashMap concurrentHashMap = EpgFetcher.cache;
        String dnsUrlFetched = dnsHost;
        String str4 = username;
        String str5 = password;
        int streamId = liveStream.getStreamId();
        TvPlaylistHandler callbackLikely = new TvPlaylistHandler(3, this);
        // EPG data for the stream is requested through EpgFetcher, with a TvPlaylistHandler built
        // with 3 and this activity as the callback.
        EpgFetcher.load(dnsUrlFetched, str4, str5, streamId, dataRepository, callbackLikely);
    }

    /**
     * Sets up the screen in an order the later steps rely on: views are bound before any listener
     * or applyAspectRatioMode touches them, and the player exists before its listener is added.
     * After that it starts the category and stream requests and queues the start-up tasks.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake while this window is
        // showing.
        getWindow().addFlags(128);
        setContentView(R.layout.activity_tv_player);
        // The block message is shown at start here as well as in playStream.
        if (BlockStatus.isBlocked(this)) {
            TextView textView = (TextView) findViewById(R.id.tv_player_blocked_message);
            if (textView != null) {
                textView.setText(BlockStatus.getMessage(this));
            }
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        // Content is laid out edge to edge behind the system bars, and the listener set on the
        // content view receives the window insets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View contentView = findViewById(android.R.id.content);
        TvInsetsListener insetsListener = new TvInsetsListener(this, 4);
        WeakHashMap viewCompatMap = ViewCompatCache.viewMap;
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
        // A missing key, or a stored null, becomes the empty string, so the URL building and
        // requests never see null credentials.
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String dns = prefs.getString("DNS", "");
        dnsHost = dns == null ? "" : dns;
        String user = prefs.getString("USER", "");
        username = user == null ? "" : user;
        String pass = prefs.getString("PASS", "");
        password = pass != null ? pass : "";
        playerView = (PlayerView) findViewById(R.id.player_view);
        overlayLayout = findViewById(R.id.overlay_layout);
        sidebarMenu = findViewById(R.id.sidebar_menu);
        rvCategories = (RecyclerView) findViewById(R.id.rv_full_categories);
        rvChannels = (RecyclerView) findViewById(R.id.rv_full_channels);
        tvFullClock = (TextView) findViewById(R.id.tv_full_clock);
        tvFullSpeed = (TextView) findViewById(R.id.tv_full_speed);
        tvCategoryTitle = (TextView) findViewById(R.id.tv_category_title);
        epgExpandedPanel = findViewById(R.id.epg_expanded_panel);
        ivEpgChannelLogo = (ImageView) findViewById(R.id.iv_epg_channel_logo);
        tvEpgChannelName = (TextView) findViewById(R.id.tv_epg_channel_name);
        tvEpgChannelNow = (TextView) findViewById(R.id.tv_epg_channel_now);
        (rvEpgFull = (RecyclerView) findViewById(R.id.rv_epg_full)).setLayoutManager(new LinearLayoutManager(this));
        scheduleNotificationLayout = findViewById(R.id.schedule_notification_layout);
        tvNotificationMessage = (TextView) findViewById(R.id.tv_notification_message);
        btnNotificationIgnore = findViewById(R.id.btn_notification_ignore);
        btnNotificationWatch = findViewById(R.id.btn_notification_watch);
        loadingOverlay = findViewById(R.id.loading_overlay);
        loadingSpinnerContainer = findViewById(R.id.loading_spinner_container);
        tvLoadingSpeed = (TextView) findViewById(R.id.tv_loading_speed);
        ivLoadingChannelLogo = (ImageView) findViewById(R.id.iv_loading_channel_logo);
        tvLoadingChannelNumber = (TextView) findViewById(R.id.tv_loading_channel_number);
        tvLoadingChannelName = (TextView) findViewById(R.id.tv_loading_channel_name);
        tvLoadingDate = (TextView) findViewById(R.id.tv_loading_date);
        tvLoadingEpgCurrent = (TextView) findViewById(R.id.tv_loading_epg_current);
        tvLoadingEpgNext = (TextView) findViewById(R.id.tv_loading_epg_next);
        tvLoadingTimeline = (ProgressBar) findViewById(R.id.tv_loading_timeline);
        tvLoadingEpgTimeRange = (TextView) findViewById(R.id.tv_loading_epg_time_range);
        tvInfoQuality = (TextView) findViewById(R.id.tv_info_quality);
        tvInfoQualityIcon = (TextView) findViewById(R.id.tv_info_quality_icon);
        TextView tvInfoQuality2 = tvInfoQuality;
        if (tvInfoQuality2 == null) {
            ko0.d("tvInfoQuality");
            throw null;
        }
        // Every control gets its own ViewCompatCache click listener, each built with a different
        // number and this activity.
        tvInfoQuality2.setOnClickListener(new ViewCompatCache(13, this));
        TextView tvInfoQualityIcon2 = tvInfoQualityIcon;
        if (tvInfoQualityIcon2 == null) {
            ko0.d("tvInfoQualityIcon");
            throw null;
        }
        tvInfoQualityIcon2.setOnClickListener(new ViewCompatCache(3, this));
        findViewById(R.id.btn_aspect_ratio).setOnClickListener(new ViewCompatCache(4, this));
        findViewById(R.id.btn_favorite).setOnClickListener(new ViewCompatCache(5, this));
        findViewById(R.id.btn_feedback).setOnClickListener(new ViewCompatCache(6, this));
        findViewById(R.id.btn_revert).setOnClickListener(new ViewCompatCache(7, this));
        findViewById(R.id.btn_rotate_tracks).setOnClickListener(new ViewCompatCache(8, this));
        findViewById(R.id.btn_lock).setOnClickListener(new ViewCompatCache(9, this));
        RecyclerView recyclerView4 = rvCategories;
        if (recyclerView4 == null) {
            ko0.d("rvCategories");
            throw null;
        }
        recyclerView4.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView5 = rvCategories;
        if (recyclerView5 == null) {
            ko0.d("rvCategories");
            throw null;
        }
        // setHasFixedSize tells RecyclerView that adapter changes do not change the list's own
        // size, so it can skip a full relayout on item updates.
        recyclerView5.setHasFixedSize(true);
        RecyclerView recyclerView6 = rvChannels;
        if (recyclerView6 == null) {
            ko0.d("rvChannels");
            throw null;
        }
        recyclerView6.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView7 = rvChannels;
        if (recyclerView7 == null) {
            ko0.d("rvChannels");
            throw null;
        }
        recyclerView7.setHasFixedSize(true);
        View view31 = overlayLayout;
        if (view31 == null) {
            ko0.d("overlayLayout");
            throw null;
        }
        // Both the channel list and the sidebar start hidden, so only the video shows until a key
        // opens them.
        view31.setVisibility(View.GONE);
        View view32 = sidebarMenu;
        if (view32 == null) {
            ko0.d("sidebarMenu");
            throw null;
        }
        view32.setVisibility(View.GONE);
        sidebarVisible = false;
        View playerViewElem2 = playerView;
        if (playerViewElem2 == null) {
            ko0.d("playerView");
            throw null;
        }
        playerViewElem2.setOnClickListener(new ViewCompatCache(10, this));
        findViewById(R.id.btn_full_search).setOnClickListener(new ViewCompatCache(11, this));
        findViewById(R.id.btn_full_schedule).setOnClickListener(new ViewCompatCache(0, this));
        findViewById(R.id.btn_full_favorites).setOnClickListener(new ViewCompatCache(1, this));
        findViewById(R.id.menu_channel_list).setOnClickListener(new ViewCompatCache(2, this));
        etSearchChannels = (EditText) findViewById(R.id.et_search_channels);
        searchKeyboardPanel = findViewById(R.id.search_keyboard_panel);
        // Every key in the search grid gets a ClickHandler2 bound to that key view: TextView keys
        // are built with 26 and ImageView keys with 27. Children of any other type get no
        // listener.
        int childCount = (searchKeyboardGrid = (GridLayout) findViewById(R.id.search_keyboard_grid)).getChildCount();
        for (int index = 0; index < childCount; index++) {
            ViewGroup gridLayout2 = searchKeyboardGrid;
            if (gridLayout2 == null) {
                ko0.d("searchKeyboardGrid");
                throw null;
            }
            View viewChild = gridLayout2.getChildAt(index);
            if (viewChild instanceof TextView) {
                View keyView = (TextView) viewChild;
                keyView.setOnClickListener(new ClickHandler2(keyView, 26, this));
            } else if (viewChild instanceof ImageView) {
                View keyView = (ImageView) viewChild;
                keyView.setOnClickListener(new ClickHandler2(keyView, 27, this));
            }
        }
        // When MainActivity already owns a player, it is borrowed, so the stream it has loaded
        // keeps playing here. MainActivity's PlayerView is detached first, so only this screen's
        // view renders the video.
        ExoPlayer sharedPlayer = MainActivity.player;
        if (sharedPlayer != null) {
            player = sharedPlayer;
            // MainActivity is reached through a Reference that may be empty or cleared; in that
            // case there is no view to detach.
            Reference weakRef = MainActivity.activityRef;
            MainActivity mainActivityRef3;
            if (weakRef != null) {
                mainActivityRef3 = (MainActivity) weakRef.get();
            } else {
                mainActivityRef3 = null;
            }
            if (mainActivityRef3 != null) {
                PlayerView mainPlayerView = mainActivityRef3.playerView;
                if (mainPlayerView == null) {
                    ko0.d("playerView");
                    throw null;
                }
                mainPlayerView.setPlayer(null);
            }
            PlayerView playerViewElem3 = playerView;
            if (playerViewElem3 == null) {
                ko0.d("playerView");
                throw null;
            }
            ExoPlayer exoPlayer = player;
            if (exoPlayer == null) {
                ko0.d("player");
                throw null;
            }
            playerViewElem3.setPlayer(exoPlayer);
            ExoPlayer exoPlayer2 = player;
            if (exoPlayer2 == null) {
                ko0.d("player");
                throw null;
            }
            exoPlayer2.setPlayWhenReady(true);
        } else {
            // Otherwise a new player is built whose media source factory fetches through the
            // OkHttpClient from ServiceLocator.
            UnitVApp app = UnitVApp.instance;
            OkHttpClient httpClient = (OkHttpClient) ServiceLocator.getInstance().getNetwork().httpClient;
            OkHttpDataSource.Factory newDataSourceFactory = new OkHttpDataSource.Factory(httpClient);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
            mediaSourceFactory.setDataSourceFactory(newDataSourceFactory);
            ExoPlayer.Builder exoPlayerBuilder = new ExoPlayer.Builder(this);
            exoPlayerBuilder.setMediaSourceFactory(mediaSourceFactory);
            ExoPlayer newPlayer = (player = exoPlayerBuilder.build());
            PlayerView playerViewElem4 = playerView;
            if (playerViewElem4 == null) {
                ko0.d("playerView");
                throw null;
            }
            playerViewElem4.setPlayer(newPlayer);
        }
        applyAspectRatioMode();
        PlaybackEventHandler listener = playerListener = new PlaybackEventHandler(this, 5);
        ExoPlayer exoPlayer4 = player;
        if (exoPlayer4 == null) {
            ko0.d("player");
            throw null;
        }
        exoPlayer4.addListener(listener);
        // STREAM_ID from the intent, or -1 if absent, is given to the stream-list callback. Both
        // the category and the stream requests go through dataRepository with the stored
        // credentials.
        int intExtra = getIntent().getIntExtra("STREAM_ID", -1);
        IptvSyncManager iptvSyncManager = dataRepository;
        iptvSyncManager.fetchLiveCategories(dnsHost, username, password, new TvPlaylistHandler(0, this)::invoke);
        iptvSyncManager.fetchLiveStreams(dnsHost, username, password, new StreamLookupCallback(this, intExtra, 2)::invoke);
        handler.post(new DeferredAction(1, this));
        // Baseline for received bytes: TrafficStats returns -1 (UNSUPPORTED) when per-uid counts
        // are unavailable, and the device total is used instead.
        long uidRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        lastRxBytes = uidRxBytes == -1L ? TrafficStats.getTotalRxBytes() : uidRxBytes;
        startTimeMillis = System.currentTimeMillis();
        // A second deferred task runs 2 seconds later, after the baseline above has been recorded.
        handler.postDelayed(new DeferredAction(2, this), 2000L);
        ActivityHelper.setup(this);
        handler.post(initialLoadAction);
    }

    /**
     * Tears down in an order that leaves no callbacks aimed at a dead activity: queued handler
     * tasks first, then the player listener, then the view's link to the player.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, including the idle,
        // info-bar, retry and start-up tasks.
        handler.removeCallbacksAndMessages(null);
        PlaybackEventHandler listener = playerListener;
        if (listener != null) {
            ExoPlayer exoPlayer = player;
            if (exoPlayer == null) {
                ko0.d("player");
                throw null;
            }
            exoPlayer.removeListener(listener);
        }
        playerListener = null;
        PlayerView playerViewElem = playerView;
        if (playerViewElem == null) {
            ko0.d("playerView");
            throw null;
        }
        // Detaching here frees the view's surface, so a borrowed player can be attached to another
        // view.
        playerViewElem.setPlayer(null);
        ExoPlayer exoPlayer2 = player;
        if (exoPlayer2 == null) {
            ko0.d("player");
            throw null;
        }
        // The player shared with MainActivity is released there
        if (!exoPlayer2.equals(MainActivity.player)) {
            ExoPlayer exoPlayer3 = player;
            if (exoPlayer3 == null) {
                ko0.d("player");
                throw null;
            }
            exoPlayer3.release();
        }
        // Empties Glide's in-memory cache of loaded images, such as the channel logos.
        Glide.get(this).clearMemory();
    }

    /**
     * Routes each key according to which layer is up. Key codes are KeyEvent constants: 4 Back,
     * 19/20/21/22 D-pad up/down/left/right, 23 D-pad centre, 66 Enter, and 29/32/47/51 the letters
     * A/D/S/W, which work as a second D-pad. Focus directions are View constants: 17 left, 33 up,
     * 66 right, 130 down. Any key not consumed reaches the W/A/S/D mapping at the end and then the
     * superclass.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        View loadingOverlayElem1 = loadingOverlay;
        if (loadingOverlayElem1 == null) {
            ko0.d("loadingOverlay");
            throw null;
        }
        int visibility1 = loadingOverlayElem1.getVisibility();
        LoadingTask loadingTaskRef = hideOverlayRunnable;
        // Visibility 0 is VISIBLE. With the info bar up and focus on one of its controls, Left/A
        // and Right/D move only between controls, and vertical keys and Back run the info-bar task
        // at once. A move that would leave the controls falls through to the handling below.
        if (visibility1 == 0) {
            View currentFocusView1 = getCurrentFocus();
            if (currentFocusView1 == null ? false : isControlButton(currentFocusView1)) {
                // Any key here pushes back the info bar's 5-second timer.
                resetOverlayTimer();
                if (i == 21 || i == 29) {
                    View currentFocusView2 = getCurrentFocus();
                    View nextFocusElem = currentFocusView2 != null ? currentFocusView2.focusSearch(17) : null;
                    if (nextFocusElem != null && isControlButton(nextFocusElem)) {
                        nextFocusElem.requestFocus();
                        return true;
                    }
                }
                if (i == 22 || i == 32) {
                    View currentFocusView3 = getCurrentFocus();
                    View nextFocusElem2 = currentFocusView3 != null ? currentFocusView3.focusSearch(66) : null;
                    if (nextFocusElem2 != null && isControlButton(nextFocusElem2)) {
                        nextFocusElem2.requestFocus();
                        return true;
                    }
                }
                if (i == 19 || i == 20 || i == 47 || i == 51) {
                    loadingTaskRef.run();
                    return true;
                }
                if (i == 4) {
                    loadingTaskRef.run();
                    return true;
                }
            }
        }
        View loadingOverlayElem2 = overlayLayout;
        if (loadingOverlayElem2 == null) {
            ko0.d("overlayLayout");
            throw null;
        }
        int visibility2 = loadingOverlayElem2.getVisibility();
        Handler handlerRef = handler;
        overlayKeys:
        {
            // 8 is GONE, meaning the channel list is closed, so a key here either shows the info
            // bar or opens the list.
            if (visibility2 == 8) {
                View loadingOverlayElem3 = loadingOverlay;
                if (loadingOverlayElem3 == null) {
                    ko0.d("loadingOverlay");
                    throw null;
                }
                // With the info bar up and a control focused, control jumps straight to the
                // W/A/S/D mapping, so the list does not open beneath the controls.
                if (loadingOverlayElem3.getVisibility() == 0) {
                    View currentFocusView3 = getCurrentFocus();
                    if (currentFocusView3 == null ? false : isControlButton(currentFocusView3)) {
                        break overlayKeys;
                    }
                }
                // Up/Down/W/S show the info bar by itself: the background turns transparent, the
                // spinner hides, the info strip shows, and the overlay is made non-focusable so
                // focus goes to the quality icon. A fresh 5-second timer then starts.
                if (i == 19 || i == 20 || i == 47 || i == 51) {
                    handlerRef.removeCallbacks(loadingTaskRef);
                    View overlay1 = loadingOverlay;
                    if (overlay1 == null) {
                        ko0.d("loadingOverlay");
                        throw null;
                    }
                    overlay1.setBackgroundColor(0);
                    View spinner = loadingSpinnerContainer;
                    if (spinner == null) {
                        ko0.d("loadingSpinnerContainer");
                        throw null;
                    }
                    spinner.setVisibility(View.GONE);
                    findViewById(R.id.loading_info_bar).setVisibility(View.VISIBLE);
                    View overlay2 = loadingOverlay;
                    if (overlay2 == null) {
                        ko0.d("loadingOverlay");
                        throw null;
                    }
                    overlay2.setVisibility(View.VISIBLE);
                    View overlay3 = loadingOverlay;
                    if (overlay3 == null) {
                        ko0.d("loadingOverlay");
                        throw null;
                    }
                    overlay3.setFocusable(false);
                    View infoBarView = findViewById(R.id.tv_info_quality_icon);
                    if (infoBarView != null) {
                        infoBarView.requestFocus();
                    }
                    resetOverlayTimer();
                    return true;
                }
                // A, D and Enter, and below them D-pad left/right/centre, open the channel list;
                // ignoreKeyUp makes onKeyUp consume that key's release.
                if (i == 29 || i == 32 || i == 66) {
                    ignoreKeyUp = true;
                    closeOverlay();
                    return true;
                }
                switch (i) {
                    case 21:
                    case 22:
                    case 23:
                        ignoreKeyUp = true;
                        closeOverlay();
                        return true;
                    default:
                        break;
                }
            } else {
                // The channel list is open, so every key here restarts the idle timer.
                resetIdleTimer();
                View currentFocusView = getCurrentFocus();
                // With search open and focus inside the keyboard grid, found by walking up the
                // parent chain, a vertical move that finds no view or a view outside the grid is
                // consumed. Moves that stay inside the grid continue to the handling below.
                if (searchVisible && currentFocusView != null) {
                    GridLayout gridLayout = searchKeyboardGrid;
                    if (gridLayout == null) {
                        ko0.d("searchKeyboardGrid");
                        throw null;
                    }
                    boolean isChild = false;
                    View p3 = currentFocusView;
                    while (p3 != null) {
                        if (p3.equals(gridLayout)) {
                            isChild = true;
                            break;
                        }
                        ViewParent parentElem = p3.getParent();
                        p3 = parentElem instanceof View ? (View) parentElem : null;
                    }
                    if (isChild && (i == 19 || i == 20 || i == 47 || i == 51)) {
                        // Up and W search upward (33); Down and S search downward (130).
                        View nextFocusViewCurr = currentFocusView.focusSearch(
                                i != 19 && (i == 20 || i == 47 || i != 51) ? 130 : 33);
                        if (nextFocusViewCurr == null) {
                            return true;
                        }
                        GridLayout gridLayout2 = searchKeyboardGrid;
                        if (gridLayout2 == null) {
                            ko0.d("searchKeyboardGrid");
                            throw null;
                        }
                        // Keep focus inside the on-screen keyboard
                        boolean nextIsChild = false;
                        View p4 = nextFocusViewCurr;
                        while (p4 != null) {
                            if (p4.equals(gridLayout2)) {
                                nextIsChild = true;
                                break;
                            }
                            ViewParent parentElem2 = p4.getParent();
                            p4 = parentElem2 instanceof View ? (View) parentElem2 : null;
                        }
                        if (!nextIsChild) {
                            return true;
                        }
                    }
                }
                // Back closes one layer at a time, innermost first. Order: the EPG panel, then
                // search (which restores the sidebar and focuses its search button), then the
                // sidebar, and last the whole list together with its idle timer.
                if (i == 4) {
                    if (epgExpanded) {
                        hideEpgPanel();
                        scrollToCurrentChannel();
                        return true;
                    }
                    if (searchVisible) {
                        searchVisible = false;
                        View viewSearchKeyboard = searchKeyboardPanel;
                        if (viewSearchKeyboard == null) {
                            ko0.d("searchKeyboardPanel");
                            throw null;
                        }
                        viewSearchKeyboard.setVisibility(View.GONE);
                        View viewSidebar = sidebarMenu;
                        if (viewSidebar == null) {
                            ko0.d("sidebarMenu");
                            throw null;
                        }
                        ViewGroup.LayoutParams sidebarLayoutParams = viewSidebar.getLayoutParams();
                        sidebarLayoutParams.width = dpToPx(180);
                        View viewSidebar1 = sidebarMenu;
                        if (viewSidebar1 == null) {
                            ko0.d("sidebarMenu");
                            throw null;
                        }
                        viewSidebar1.setLayoutParams(sidebarLayoutParams);
                        ((TextView) findViewById(R.id.btn_full_search)).setText("Buscar");
                        ((TextView) findViewById(R.id.btn_full_schedule)).setText("Agendar programação");
                        ((TextView) findViewById(R.id.btn_full_favorites)).setText("Favoritos");
                        ((TextView) findViewById(R.id.menu_channel_list)).setText("Lista de canais");
                        View viewCategories = rvCategories;
                        if (viewCategories == null) {
                            ko0.d("rvCategories");
                            throw null;
                        }
                        viewCategories.setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_full_search).requestFocus();
                        resetIdleTimer();
                        return true;
                    }
                    if (sidebarVisible) {
                        hideSidebar();
                        scrollToCurrentChannel();
                        return true;
                    }
                    hideOverlays();
                    handlerRef.removeCallbacks(idleHideRunnable);
                    return true;
                }
                int focusIndexTarget2 = -1;
                // Right/D closes an open sidebar unless search is using it. Otherwise, with focus
                // inside the channel list and no EPG panel open, it opens the panel for the
                // focused channel.
                if (i == 22 || i == 32) {
                    if (sidebarVisible && !searchVisible) {
                        hideSidebar();
                        scrollToCurrentChannel();
                        return true;
                    }
                    if (!epgExpanded) {
                        View currentFocusView5 = getCurrentFocus();
                        if (currentFocusView5 != null) {
                            RecyclerView rvChannelsRef = rvChannels;
                            if (rvChannelsRef == null) {
                                ko0.d("rvChannels");
                                throw null;
                            }
                            boolean isListFocused = false;
                            View p6 = currentFocusView5;
                            while (p6 != null) {
                                if (p6.equals(rvChannelsRef)) {
                                    isListFocused = true;
                                    break;
                                }
                                ViewParent parentElem3 = p6.getParent();
                                p6 = parentElem3 instanceof View ? (View) parentElem3 : null;
                            }
                            if (isListFocused) {
                                RecyclerView rvList1 = rvChannels;
                                if (rvList1 == null) {
                                    ko0.d("rvChannels");
                                    throw null;
                                }
                                RecyclerView.LayoutManager layoutManagerObj = rvList1.getLayoutManager();
                                LinearLayoutManager linearLayoutManager = layoutManagerObj instanceof LinearLayoutManager
                                        ? (LinearLayoutManager) layoutManagerObj : null;
                                if (linearLayoutManager == null) {
                                    return true;
                                }
                                RecyclerView rvList2 = rvChannels;
                                if (rvList2 == null) {
                                    ko0.d("rvChannels");
                                    throw null;
                                }
                                RecyclerView.Adapter currentAdapter = rvList2.getAdapter();
                                EpgCache epgCache = currentAdapter instanceof EpgCache ? (EpgCache) currentAdapter : null;
                                if (epgCache == null) {
                                    return true;
                                }
                                ViewGroup rvGroup = rvChannels;
                                if (rvGroup == null) {
                                    ko0.d("rvChannels");
                                    throw null;
                                }
                                // The channel comes from the attached row that holds focus, and
                                // its adapter position must fall inside epgCache.channels. When no
                                // row has focus, the first fully visible row is used instead, so
                                // position 4 opens the EPG of channels.get(4).
                                int count1 = rvGroup.getChildCount();
                                LiveStream viewFound = null;
                                for (int counter1 = 0; counter1 < count1; counter1++) {
                                    ViewGroup rvGroup2 = rvChannels;
                                    if (rvGroup2 == null) {
                                        ko0.d("rvChannels");
                                        throw null;
                                    }
                                    View childView3 = rvGroup2.getChildAt(counter1);
                                    if (!childView3.hasFocus() && !childView3.isFocused()) {
                                        continue;
                                    }
                                    if (rvChannels == null) {
                                        ko0.d("rvChannels");
                                        throw null;
                                    }
                                    RecyclerView.ViewHolder viewHolderObj = rvChannels.getChildViewHolder(childView3);
                                    RecyclerView ownerList;
                                    int position;
                                    if (viewHolderObj != null && (ownerList = rvChannels) != null) {
                                        position = ownerList.getChildAdapterPosition(childView3);
                                    } else {
                                        position = -1;
                                    }
                                    if (position != -1 && position >= 0 && position < ((Collection) epgCache.channels).size()) {
                                        viewFound = (LiveStream) epgCache.channels.get(position);
                                    }
                                    break;
                                }
                                if (viewFound == null) {
                                    int posFirst = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                    if (posFirst != -1) {
                                        if (posFirst >= 0 && posFirst < ((Collection) epgCache.channels).size()) {
                                            viewFound = (LiveStream) epgCache.channels.get(posFirst);
                                        } else {
                                            viewFound = null;
                                        }
                                    }
                                }
                                // The panel shows the name and logo at once; the programme data
                                // arrives later through EpgLoadCallback.
                                if (viewFound != null) {
                                    epgExpanded = true;
                                    View panel = epgExpandedPanel;
                                    if (panel == null) {
                                        ko0.d("epgExpandedPanel");
                                        throw null;
                                    }
                                    panel.setVisibility(View.VISIBLE);
                                    TextView channelName = tvEpgChannelName;
                                    if (channelName == null) {
                                        ko0.d("tvEpgChannelName");
                                        throw null;
                                    }
                                    channelName.setText(viewFound.getName());
                                    RequestBuilder reqLikely = Glide.with(this).load(viewFound.getStreamIcon())
                                            .error(android.R.drawable.ic_menu_report_image);
                                    ImageView channelLogo = ivEpgChannelLogo;
                                    if (channelLogo == null) {
                                        ko0.d("ivEpgChannelLogo");
                                        throw null;
                                    }
                                    reqLikely.into(channelLogo);
                                    ConcurrentHashMap mapElem = EpgFetcher.cache;
                                    String dns = dnsHost;
                                    String user = username;
                                    String pass = password;
                                    int streamId = viewFound.getStreamId();
                                    EpgLoadCallback epgCallback = new EpgLoadCallback(this, viewFound, 2);
                                    EpgFetcher.load(dns, user, pass, streamId, dataRepository, epgCallback);
                                    resetIdleTimer();
                                    return true;
                                }
                                // The key is consumed even when no channel was found, so focus
                                // cannot move rightwards out of the list.
                                return true;
                            }
                        }
                    }
                }
                // Left/A closes an open EPG panel and gives focus back to the channel list.
                // Otherwise, when neither the sidebar nor search is open, it opens the sidebar
                // with focus on the entry for the current category.
                if (i == 21 || i == 29) {
                    if (epgExpanded) {
                        hideEpgPanel();
                        View channelList = rvChannels;
                        if (channelList == null) {
                            ko0.d("rvChannels");
                            throw null;
                        }
                        channelList.requestFocus();
                        return true;
                    }
                    if (!sidebarVisible && !searchVisible) {
                        sidebarVisible = true;
                        View sidebar = sidebarMenu;
                        if (sidebar == null) {
                            ko0.d("sidebarMenu");
                            throw null;
                        }
                        sidebar.setVisibility(View.VISIBLE);
                        String categoryIdElem = selectedCategoryId;
                        if (ko0.a(categoryIdElem, "-1")) {
                            View favItem = findViewById(R.id.btn_full_favorites);
                            if (favItem != null) {
                                favItem.requestFocus();
                                return true;
                            }
                            return true;
                        }
                        if (ko0.a(categoryIdElem, "0")) {
                            View listItem = findViewById(R.id.menu_channel_list);
                            if (listItem != null) {
                                listItem.requestFocus();
                                return true;
                            }
                            return true;
                        }
                        RecyclerView adapterView = rvCategories;
                        if (adapterView == null) {
                            ko0.d("rvCategories");
                            throw null;
                        }
                        RecyclerView.Adapter adapter2 = adapterView.getAdapter();
                        // For an ordinary category, its index in allCategories is used as the row
                        // to scroll to, and a ScrollToPositionTask is posted to run after layout.
                        // If the id is not found or the adapter is not a CategoryAdapter, the
                        // category list itself takes focus.
                        if ((adapter2 instanceof CategoryAdapter ? (CategoryAdapter) adapter2 : null) != null) {
                            ArrayList categories = allCategories;
                            int size = categories.size();
                            int index = 0;
                            int cursor = 0;
                            while (cursor < size) {
                                Object categoryItem = categories.get(cursor);
                                cursor++;
                                if (ko0.a(((Category) categoryItem).getCategoryId(), selectedCategoryId)) {
                                    focusIndexTarget2 = index;
                                    break;
                                }
                                index++;
                            }
                            if (focusIndexTarget2 >= 0) {
                                RecyclerView layoutParent2 = rvCategories;
                                if (layoutParent2 == null) {
                                    ko0.d("rvCategories");
                                    throw null;
                                }
                                RecyclerView.LayoutManager layoutManagerObj2 = layoutParent2.getLayoutManager();
                                LinearLayoutManager lmLocal2 = layoutManagerObj2 instanceof LinearLayoutManager
                                        ? (LinearLayoutManager) layoutManagerObj2 : null;
                                if (lmLocal2 != null) {
                                    lmLocal2.scrollToPosition(focusIndexTarget2);
                                }
                                View viewCategoryItem2 = rvCategories;
                                if (viewCategoryItem2 == null) {
                                    ko0.d("rvCategories");
                                    throw null;
                                }
                                viewCategoryItem2.post(new ScrollToPositionTask(lmLocal2, focusIndexTarget2, this, 0));
                                return true;
                            }
                        }
                        View categoriesView = rvCategories;
                        if (categoriesView == null) {
                            ko0.d("rvCategories");
                            throw null;
                        }
                        categoriesView.requestFocus();
                        return true;
                    }
                }
                // Down/S on the last channel row is consumed so focus stays in the list; with 50
                // rows, position 49 stops here.
                if (i == 20 || i == 47) {
                    View currentFocusView5 = getCurrentFocus();
                    if (currentFocusView5 != null) {
                        RecyclerView rvList2Ref = rvChannels;
                        if (rvList2Ref == null) {
                            ko0.d("rvChannels");
                            throw null;
                        }
                        boolean isListFocused = false;
                        View p17 = currentFocusView5;
                        while (p17 != null) {
                            if (p17.equals(rvList2Ref)) {
                                isListFocused = true;
                                break;
                            }
                            ViewParent parentElem4 = p17.getParent();
                            p17 = parentElem4 instanceof View ? (View) parentElem4 : null;
                        }
                        if (isListFocused) {
                            RecyclerView rvList3 = rvChannels;
                            if (rvList3 == null) {
                                ko0.d("rvChannels");
                                throw null;
                            }
                            RecyclerView.LayoutManager layoutManagerObj3 = rvList3.getLayoutManager();
                            LinearLayoutManager lmLocal = layoutManagerObj3 instanceof LinearLayoutManager
                                    ? (LinearLayoutManager) layoutManagerObj3 : null;
                            RecyclerView rvList4 = rvChannels;
                            if (rvList4 == null) {
                                ko0.d("rvChannels");
                                throw null;
                            }
                            RecyclerView.Adapter adaptRef = rvList4.getAdapter();
                            if (lmLocal != null && adaptRef != null) {
                                RecyclerView rvList5 = rvChannels;
                                if (rvList5 == null) {
                                    ko0.d("rvChannels");
                                    throw null;
                                }
                                View subView = rvList5.findContainingItemView(currentFocusView5);
                                RecyclerView.ViewHolder viewHolderElem2 = subView == null ? null : rvList5.getChildViewHolder(subView);
                                // Stop at the last channel instead of leaving the list
                                if ((viewHolderElem2 != null ? viewHolderElem2.getAbsoluteAdapterPosition() : -1) == adaptRef.getItemCount() - 1) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // W/A/S/D move focus like the D-pad
        if (i == 29 || i == 32 || i == 47 || i == 51) {
            // A maps to left (17), D to right (66), S to down (130) and W to up (33). If no view
            // lies in that direction, the key goes on to the superclass.
            int dir = i != 29 ? i != 32 ? i != 47 && i == 51 ? 33 : 130 : 66 : 17;
            View currentFocusView6 = getCurrentFocus();
            View nextFocusView = currentFocusView6 != null ? currentFocusView6.focusSearch(dir) : null;
            if (nextFocusView != null) {
                nextFocusView.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Only releases of A, D, Enter and D-pad left/right/centre are checked. If ignoreKeyUp is set,
     * one such release is consumed and the flag cleared; all other releases go to the superclass.
     */
    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i != 29 && i != 32 && i != 66) {
            switch (i) {
                case 21:
                case 22:
                case 23:
                    break;
                default:
                    return super.onKeyUp(i, keyEvent);
            }
        }
        if (ignoreKeyUp) {
            ignoreKeyUp = false;
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    /**
     * The listed values are the platform's trim levels, from RUNNING_MODERATE (5) to COMPLETE
     * (80); each one is passed on to Glide so it can shrink its caches.
     */
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == 5 || level == 10 || level == 15 || level == 20 || level == 40 || level == 60 || level == 80) {
            Glide.get(this).trimMemory(level);
        }
    }

    /**
     * Maps aspectRatioMode onto applyAspectRatio's argument: 1 gives null (fit), 2 gives -1
     * (fill), 3 gives 16/9 and 4 gives 4/3.
     */
    public final void applyAspectRatioMode() {
        switch (aspectRatioMode) {
            case 1:
                applyAspectRatio(null);
                break;
            case 2:
                applyAspectRatio(Float.valueOf(-1.0f));
                break;
            case 3:
                applyAspectRatio(Float.valueOf(16.0f / 9.0f));
                break;
            case 4:
                applyAspectRatio(Float.valueOf(4.0f / 3.0f));
                break;
            default:
                break;
        }
    }

    /**
     * Multiplies by the display density and truncates: 180dp is 360 px at density 2.0 and 270 px
     * at density 1.5.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Scrolls the channel list to the playing channel's row and then posts a task. The row's view
     * may not exist until the layout pass that scrollToPosition requests, so ScrollToPositionTask
     * runs after that pass. The manager passed to the task is null when the list has no
     * LinearLayoutManager.
     */
    public final void scrollToCurrentChannel() {
        RecyclerView rvChannelsElem = rvChannels;
        if (rvChannelsElem == null) {
            ko0.d("rvChannels");
            throw null;
        }
        RecyclerView.Adapter currentAdapter = rvChannelsElem.getAdapter();
        EpgCache epgAdapterRef = currentAdapter instanceof EpgCache ? (EpgCache) currentAdapter : null;
        if (epgAdapterRef == null) {
            return;
        }
        LiveStream currentChannel = MainActivity.currentLiveStream;
        if (currentChannel != null) {
            // A row counts when its own id or one of its grouped alternatives matches the current
            // stream, the same test playStream uses for redrawing.
            Iterator iterator = epgAdapterRef.channels.iterator();
            int foundPos = 0;
            search:
            while (true) {
                if (!iterator.hasNext()) {
                    foundPos = -1;
                    break;
                }
                LiveStream channel = (LiveStream) iterator.next();
                if (channel.getStreamId() == currentChannel.getStreamId()) {
                    break;
                }
                List<LiveStream> alternatives2 = channel.getAlternativeStreams();
                if (alternatives2 != null) {
                    Iterable node = (Iterable) alternatives2;
                    if (!(node instanceof Collection) || !((Collection) node).isEmpty()) {
                        Iterator itAlt3 = node.iterator();
                        while (itAlt3.hasNext()) {
                            LiveStream item2 = (LiveStream) itAlt3.next();
                            if (item2.getStreamId() == currentChannel.getStreamId()) {
                                break search;
                            }
                        }
                    }
                }
                foundPos++;
            }
            if (foundPos >= 0) {
                RecyclerView rvList1 = rvChannels;
                if (rvList1 == null) {
                    ko0.d("rvChannels");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = rvList1.getLayoutManager();
                LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
                        ? (LinearLayoutManager) layoutManager : null;
                if (manager != null) {
                    manager.scrollToPosition(foundPos);
                }
                View rvList2 = rvChannels;
                if (rvList2 == null) {
                    ko0.d("rvChannels");
                    throw null;
                }
                rvList2.post(new ScrollToPositionTask(manager, foundPos, this, 1));
                return;
            }
        }
        // No row holds the playing channel: a non-empty list goes to the top, with
        // ScrollToFirstTask posted after layout, and an empty list just takes focus itself.
        int size = epgAdapterRef.channels.size();
        RecyclerView rvList3 = rvChannels;
        if (size > 0) {
            if (rvList3 == null) {
                ko0.d("rvChannels");
                throw null;
            }
            RecyclerView.LayoutManager layoutManager = rvList3.getLayoutManager();
            LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
                    ? (LinearLayoutManager) layoutManager : null;
            if (manager != null) {
                manager.scrollToPosition(0);
            }
            View rvList4 = rvChannels;
            if (rvList4 == null) {
                ko0.d("rvChannels");
                throw null;
            }
            rvList4.post(new ScrollToFirstTask(manager, this));
            return;
        }
        if (rvList3 == null) {
            ko0.d("rvChannels");
            throw null;
        }
        rvList3.requestFocus();
    }

    /**
     * Retries the current stream once, then falls back to the same channel in a lower
     * quality, then to its grouped duplicates.
     */
    public final void switchToAlternativeStream() {
        LiveStream liveStream = MainActivity.currentLiveStream;
        if (liveStream == null) {
            return;
        }
        // The counter belongs to one stream, so a new id starts again from 0.
        if (lastStreamId != liveStream.getStreamId()) {
            lastStreamId = liveStream.getStreamId();
            retryCount = 0;
        }
        ParsedQuality parsedQuality = parseQualityLabel(liveStream.getName());
        String quality = parsedQuality.quality;
        LiveStream candidate = null;
        // Only a recognised tag above SD can step down. SD is the last rung, and UHD is not on the
        // ladder at all, so both skip the search.
        if (quality.length() != 0) {
            List priorityLadder = CollectionsKt.listOf(new String[]{"4K", "FHD", "HD", "SD"});
            int sourceQualityIndex = priorityLadder.indexOf(quality);
            if (sourceQualityIndex != -1 && sourceQualityIndex != priorityLadder.size() - 1) {
                // The family includes the current channel itself, but its quality is above every
                // rung searched, so it is never picked.
                ArrayList listChannels = allChannels;
                ArrayList sameFamilyStreams = new ArrayList<>();
                int size = listChannels.size();
                int index = 0;
                while (index < size) {
                    Object obj = listChannels.get(index);
                    index++;
                    // The same family means a channel whose parsed base name matches the current
                    // one ignoring case, for example "Sport FHD" and "Sport HD".
                    if (StringsKt.equals(parseQualityLabel(((LiveStream) obj).getName()).baseName, parsedQuality.baseName, true)) {
                        sameFamilyStreams.add(obj);
                    }
                }
                int ladderSize = priorityLadder.size();
                // Rungs are tried from the next lower one downward, and the first family channel
                // with exactly that tag wins. From "Sport FHD" it takes the first "Sport HD", and
                // failing that the first "Sport SD".
                for (int ladderIndex = sourceQualityIndex + 1; ladderIndex < ladderSize; ladderIndex++) {
                    String lowerQuality = (String) priorityLadder.get(ladderIndex);
                    int familySize = sameFamilyStreams.size();
                    int cursor = 0;
                    Object e2;
                    do {
                        if (cursor >= familySize) {
                            e2 = null;
                            break;
                        }
                        e2 = sameFamilyStreams.get(cursor);
                        cursor++;
                    } while (!ko0.a(parseQualityLabel(((LiveStream) e2).getName()).quality, lowerQuality));
                    LiveStream match = (LiveStream) e2;
                    if (match != null) {
                        candidate = match;
                        break;
                    }
                }
            }
        }
        // First failure on a stream: the same stream is retried once through ShowStreamTask built
        // with 0. A candidate is used only from the second call onward.
        if (retryCount == 0) {
            retryCount = 1;
            runOnUiThread(new ShowStreamTask(this, liveStream, 0));
            return;
        }
        // Step down: the counter and id now belong to the candidate, so it gets its own single
        // retry.
        if (candidate != null) {
            retryCount = 0;
            lastStreamId = candidate.getStreamId();
            runOnUiThread(new SwitchStreamTask(this, liveStream, candidate, 1));
            return;
        }
        List<LiveStream> p2 = liveStream.getAlternativeStreams();
        // With GROUP_DUPLICATES on, the first grouped duplicate is played and given the rest as
        // its alternatives, so repeated failures walk the list. With [B, C, D], B plays holding
        // [C, D], then C holding [D], then D holding none.
        if (getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getBoolean("GROUP_DUPLICATES", false)) {
            Collection<LiveStream> collection = (Collection) p2;
            if (collection != null && !collection.isEmpty()) {
                LiveStream first = p2.get(0);
                first.setAlternativeStreams(CollectionsKt.drop((Iterable) p2, 1));
                retryCount = 0;
                lastStreamId = first.getStreamId();
                runOnUiThread(new ShowStreamTask(this, first, 1));
                return;
            }
        }
        // Nothing left to try. retryCount stays 1, so later calls for this stream skip the retry
        // step, and ShowStreamTask built with 2 gets the same stream.
        retryCount = 1;
        runOnUiThread(new ShowStreamTask(this, liveStream, 2));
    }

    public final void hideEpgPanel() {
        epgExpanded = false;
        View view = epgExpandedPanel;
        if (view == null) {
            ko0.d("epgExpandedPanel");
            throw null;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Slides the notification up by 300 px over 300 ms, then runs LoadingTask built with 2 when
     * the animation ends.
     */
    public final void hideScheduleNotification() {
        View view = scheduleNotificationLayout;
        if (view == null) {
            ko0.d("scheduleNotificationLayout");
            throw null;
        }
        view.animate().translationY(-300.0f).setDuration(300L).withEndAction(new LoadingTask(2, this)).start();
    }

    /**
     * Closes the list, the EPG panel, the sidebar and, if it is open, search mode, then clears
     * focus from whichever view still holds it.
     */
    public final void hideOverlays() {
        View view = overlayLayout;
        if (view == null) {
            ko0.d("overlayLayout");
            throw null;
        }
        view.setVisibility(View.GONE);
        hideEpgPanel();
        hideSidebar();
        // Search teardown matches closeOverlay's: the sidebar goes back to 180dp, the labels are
        // rewritten and the categories are shown again.
        if (searchVisible) {
            searchVisible = false;
            View view3 = searchKeyboardPanel;
            if (view3 == null) {
                ko0.d("searchKeyboardPanel");
                throw null;
            }
            view3.setVisibility(View.GONE);
            View view4 = sidebarMenu;
            if (view4 == null) {
                ko0.d("sidebarMenu");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams2 = view4.getLayoutParams();
            layoutParams2.width = dpToPx(180);
            View view5 = sidebarMenu;
            if (view5 == null) {
                ko0.d("sidebarMenu");
                throw null;
            }
            view5.setLayoutParams(layoutParams2);
            ((TextView) findViewById(R.id.btn_full_search)).setText("Buscar");
            ((TextView) findViewById(R.id.btn_full_schedule)).setText("Agendar programação");
            ((TextView) findViewById(R.id.btn_full_favorites)).setText("Favoritos");
            ((TextView) findViewById(R.id.menu_channel_list)).setText("Lista de canais");
            View view9 = rvCategories;
            if (view9 == null) {
                ko0.d("rvCategories");
                throw null;
            }
            view9.setVisibility(View.VISIBLE);
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }

    /**
     * Shows a freshly loaded channel list under the given title (the coroutine of loadChannels
     * calls it on the main thread). An existing adapter is reused with its group and position caches
     * cleared, so positions cached for the old list are not applied to the new one.
     */
    public final void updateChannelList(List<LiveStream> channels, String title) {
        // Views missing here are skipped quietly instead of reaching the throw used elsewhere.
        if (tvCategoryTitle != null) {
            tvCategoryTitle.setText(title);
        }
        RecyclerView list = rvChannels;
        if (list == null) {
            return;
        }
        RecyclerView.Adapter current = list.getAdapter();
        // Reuse path: both caches are cleared before the list is replaced, and
        // notifyDataSetChanged then redraws every row.
        if (current instanceof EpgCache) {
            EpgCache channelAdapter = (EpgCache) current;
            channelAdapter.groupCache.clear();
            channelAdapter.positionCache.clear();
            // The adapter's list becomes the grouped form of the new channels that
            // AdaptiveChannelGrouper returns.
            channelAdapter.channels = AdaptiveChannelGrouper.group(channels);
            channelAdapter.notifyDataSetChanged();
            return;
        }
        // OK plays the row's stream with a fresh media item; a favourite toggle refreshes the info
        // bar's star; the row of the channel playing now is highlighted.
        list.setAdapter(new EpgCache(channels,
                stream -> {
                    playStream((LiveStream) stream, true);
                    return kotlin.Unit.INSTANCE;
                },
                stream -> {
                    updateFavoriteIcon((LiveStream) stream);
                    return kotlin.Unit.INSTANCE;
                },
                stream -> MainActivity.currentLiveStream != null
                        && ((LiveStream) stream).getStreamId() == MainActivity.currentLiveStream.getStreamId()));
    }
}

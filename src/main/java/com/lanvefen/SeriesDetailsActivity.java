/*
 * Shows the details screen for one series and plays its episodes in a small embedded player.
 * onCreate reads stored server credentials, binds the title and cover, and requests series info
 * and categories. It also fills horizontal season and episode lists from episodesBySeason.
 * playEpisode builds a stream URL, prepares it paused in an ExoPlayer shared by all instances,
 * then casts it, offers to resume from saved progress, or posts a delayed start. launchPlayer
 * hands the episode, a start position and the whole episode list to PlayerActivity. Lifecycle
 * callbacks attach and detach cast and player listeners, save progress, and release the shared
 * player when its last user is destroyed.
 */
package com.lanvefen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.gson.Gson;
import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ActionClickListener2;
import androidx.appcompat.app.AlertDialog;
import app.core.ApiCallback2;
import app.core.AppSession;
import app.core.ArrayUtils;
import app.core.BaseActivity;
import app.core.BlockStatus;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.DefaultLoadControl;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.CallbackWrapper;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.SessionManager;
import app.core.ChannelFilter;
import app.core.ClickListener;
import app.core.ContentType;
import app.core.EpisodeAdapter;
import app.core.HistoryStore;
import okhttp3.OkHttpClient;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import com.bumptech.glide.RequestBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;
import app.core.IntSorter;
import app.core.IptvSyncManager;
import app.core.ItemClickCallback;
import kotlin.jvm.functions.Function1;
import app.core.ListUtils;
import app.core.MacPollRunnable;
import com.google.android.gms.cast.MediaLoadRequestData;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import app.core.PlaybackEventHandler;
import app.core.PlaybackReporter;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.MediaItem;
import app.core.RangeUtils;
import app.core.ResumeCancelListener;
import app.core.ResumeCountdownTimer;
import app.core.ResumeDialogAction;
import app.core.ResumeRunnable;
import app.core.SeasonAdapter;
import app.core.SeriesPlayerListener;
import app.core.ServiceLocator;
import app.core.SortKeySelector;
import java.util.Collections;
import app.core.StringUtils;
import app.core.StringUtils2;
import app.core.TaskRunner;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Fields are public and most helpers below are built with a reference to this activity, so those
 * helpers can read and change its state from outside the class.
 */
public final class SeriesDetailsActivity extends BaseActivity {
    /*
       ── COMPANION ──
     */
    public static volatile ExoPlayer sharedPlayer;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so an older instance finishing late does not clear a newer one.
     */
    public static volatile SeriesDetailsActivity currentInstance;
    /**
     * Counts the instances that took sharedPlayer in onCreate; onDestroy decrements it and
     * releases the player when it reaches zero.
     */
    private static int playerUsers;

    /*
       ── APIs ──
     */
    public final IptvSyncManager api = ServiceLocator.getInstance().getSyncManager();
    /**
     * The same instance is added to the cast session manager in onResume and removed in onPause,
     * so removal matches the registration.
     */
    public final SeriesPlayerListener castCallback = new SeriesPlayerListener(this);
    public final Handler speedHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted one second after startSpeedMonitor and removed by stopSpeedMonitor; the handler runs
     * it on the main looper.
     */
    public final MacPollRunnable speedRunnable = new MacPollRunnable(this, 19);
    public final Handler resumeHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 2000 ms after playEpisode when there is no cast session and no resumable position;
     * onPause and onDestroy remove it.
     */
    public final ResumeRunnable resumeRunnable = new ResumeRunnable(this, 7);

    /*
       ── VIEWS ──
     */
    public PlayerView playerView;
    public TextView tvPlayerError;
    public View layoutLoading;
    public ImageView ivPlaceholder, ivBg, ivPlayIcon;
    public TextView tvLoadingSpeed;
    public TextView tvTitle, tvRating, tvSubtitle, tvSeasonCount,
            tvGenres, tvDirector, tvCast, tvSynopsis;
    public TextView btnFavorite, btnFeedback;
    public View layoutResumeOverlay, btnResumeOverlayYes, btnResumeOverlayClose;
    public RecyclerView rvSeasons, rvEpisodes, rvSuggested;
    /**
     * showResumeDialog replaces this and resumeCountdown on every call. cancelResumeDialog
     * dismisses them but leaves the fields set, so onResume checks isShowing rather than null.
     */
    public AlertDialog resumeDialog;
    public CountDownTimer resumeCountdown;

    /*
       ── ESTADO ──
     */
    public int seriesId = -1;
    public String categoryId;
    public boolean restrictedCategory;
    public boolean isFavorite;
    public boolean autoPlayOnResume;
    /**
     * Both are empty until playEpisode runs. An empty streamUrl hides the next-episode button and
     * stops onResume and castCurrentEpisode from casting.
     */
    public String streamUrl = "", episodeId = "";
    /**
     * Read from the XTREAM_PREFS preferences in onCreate, with missing values becoming empty
     * strings. They are used both for the stream URL and for the API requests.
     */
    public String dns = "", username = "", password = "";
    public String seriesCover;
    public int retryCount;
    public final ArrayList<String> seasons = new ArrayList<>();
    /**
     * Maps a season key to its episodes. While it is the empty default map, getAllEpisodes returns
     * an empty list and every lookup returns null.
     */
    public Map<String, List<Episode>> episodesBySeason = Collections.emptyMap();
    /**
     * startTimeMs and initialRxBytes are the baseline taken by startSpeedMonitor; speedMonitoring
     * makes a second start a no-op.
     */
    public long startTimeMs;
    public long initialRxBytes;
    public boolean speedMonitoring;
    /**
     * launchPlayer sets this so the onPause caused by opening PlayerActivity leaves playWhenReady
     * alone. onPause and onResume both clear it.
     */
    public boolean launchingPlayer;
    public Long lastSeekPosition;
    /**
     * Restored in onCreate from the "sess_episode_id" key written by onSaveInstanceState; null on
     * a fresh start.
     */
    public String savedEpisodeId;

    /*
       ── CAST ──
     */
    public CastContext castContext;
    public ExoPlayer player;
    public PlaybackEventHandler playerListener;

    /**
     * compareBy orders by the first selector's key and uses the second only to break ties. The
     * result is a new sorted list.
     */
    public static final List sortByKeys(List list) {
        Iterable iterable = (Iterable) list;
        Function1[] selectors = {new SortKeySelector(14), new SortKeySelector(15)};
        return ListUtils.sortedWith(iterable, ComparisonsKt.compareBy(selectors));
    }

    /**
     * False for an empty id and for an id not found in AppSession.seriesCategories. Otherwise it
     * is true only when the first matching category's name passes isKidsName and fails
     * isAdult.
     */
    public static boolean isRestrictedCategory(String categoryId) {
        // An empty id skips the search. Callers pass "" for a null id, because calling length() on
        // null would throw.
        if (categoryId.length() != 0) {
            {
                Iterator it = ((Iterable) AppSession.seriesCategories).iterator();
                Object found = null;
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    } else {
                        final Object item = it.next();
                        if (StringUtils2.areEqual(((Category) item).getCategoryId(), categoryId)) {
                            found = item;
                            break;
                        }
                    }
                }
                final Category cat = (Category) found;
                if (cat == null) {
                    return false;
                } else {
                    return
                        ChannelFilter.isKidsName(cat.getCategoryName()) && !ChannelFilter.isAdult(cat.getCategoryName());
                }
            }
        }
        return false;
    }

    /**
     * Trims the input and returns the whole string as an int when it parses, otherwise the first
     * run of digits, otherwise 0. Examples: " 12 " gives 12, "Season 3" gives 3, "S01E05" gives 1
     * (only the first run counts), "abc" gives 0. A digit run too long for an int fails
     * toIntOrNull and also gives 0.
     */
    public static int parseEpisodeNumber(String raw) {
        final String clean = StringUtils.trim(raw).toString();
        final Number fastInt = StringsKt.toIntOrNull(clean);
        if (fastInt != null)
            return fastInt.intValue();
        final Matcher matcher = Pattern.compile("\\d+").matcher(clean);
        // find(0) scans from the start of the trimmed string; the wrapper's matcher field is read
        // back to get the matched digits.
        final CallbackWrapper match =
            !matcher.find(0) ? null : new CallbackWrapper(matcher, clean);
        if (match != null) {
            final Integer n = StringsKt.toIntOrNull(((Matcher) match.matcher).group());
            if (n != null)
                return n;
        }
        return 0;
    }

    /**
     * Does nothing until an episode URL exists. With a found episode in season "2" with number 5
     * the title becomes "Name (T2 · E5)"; with no usable season number it becomes "Name (5)";
     * otherwise it is the plain title. Position 0L makes castMedia use the local player's
     * position.
     */
    public static final void castCurrentEpisode(SeriesDetailsActivity activity, CastSession session) {
        if (activity.streamUrl.length() > 0) {
            Episode ep = activity.findEpisodeById(activity.episodeId);
            String suffix = "";
            if (activity.episodeId.length() > 0 && ep != null) {
                final String season = activity.findSeasonOfEpisode(activity.episodeId);
                final int seasonNum = parseEpisodeNumber(season == null ? "" : season);
                final Integer episodeNum = ep.getEpisodeNum();
                if (seasonNum > 0 && episodeNum != null) {
                    suffix = "T" + seasonNum + " \u00b7 E" + episodeNum;
                } else if (episodeNum != null) {
                    suffix = episodeNum.toString();
                }
            }
            String title =
                    (suffix.length() > 0) ? (activity.tvTitle.getText() + " (" + suffix + ")")
                    : activity.tvTitle.getText().toString();
            activity.castMedia(session, activity.streamUrl, title, activity.seriesCover, 0L);
        }
    }

    /**
     * Stops the countdown before dismissing, so the countdown cannot act on the dialog afterwards;
     * both fields keep their objects.
     */
    public final void cancelResumeDialog() {
        if (resumeCountdown != null)
            resumeCountdown.cancel();
        if (resumeDialog != null)
            resumeDialog.dismiss();
    }

    public final void playEpisode(Episode ep) {
        // A null id becomes "", which the later length checks treat as no current episode.
        episodeId = (ep.getId() != null) ? ep.getId() : "";
        // The last-watched episode is recorded before the block check, so it is stored even when
        // playback is then blocked.
        PlaybackReporter.saveLastEpisode(
                this,
                seriesId,
                episodeId);
        final String cleanDns = dns;
        // The URL is dns, "/series/", user, password and the episode id joined by slashes, plus
        // the container extension. For example, episode 42 with no extension ends in "/42.mp4".
        streamUrl = cleanDns + "/series/" + username + "/" + password
                + "/" + ep.getId() + "." + ((ep.getContainerExtension() != null) ? ep.getContainerExtension() : "mp4");
        // Each new episode starts with a zero retry count and a hidden error label.
        retryCount = 0;
        tvPlayerError.setVisibility(View.GONE);
        updateNextButton();
        // The refresh is given a TaskRunner that carries this episode; the blocked state is read
        // straight after the refresh is requested.
        BlockStatus.refresh(this, new TaskRunner(this, 9, ep));
        TextView tvMsg = (TextView) findViewById(R.id.tv_player_blocked_message);
        // When blocked, the player stops and the message is shown. Loading, placeholder and
        // play-icon views are hidden and the speed monitor stops. The episode list is redrawn, and
        // the method returns before any media is set.
        if (BlockStatus.isBlocked(this)) {
            if (player != null)
                player.stop();
            if (tvMsg != null)
                tvMsg.setText(BlockStatus.getMessage(this));
            if (tvMsg != null)
                tvMsg.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.GONE);
            ivPlaceholder.setVisibility(View.GONE);
            ivPlayIcon.setVisibility(View.GONE);
            stopSpeedMonitor();
            if (rvEpisodes.getAdapter() != null)
                rvEpisodes.getAdapter().notifyDataSetChanged();
            return;
        }
        if (tvMsg != null)
            tvMsg.setVisibility(View.GONE);
        // Stopping and clearing first means the previous episode does not keep playing while the
        // new item is set.
        if (
                player != null) player.stop();
        if (
                player != null) player.clearMediaItems();
        final String title;
        // Uses the episode's own title when it is non-blank. Otherwise it builds "Temp. 2 · Ep.
        // 5", or just "5" when the season key has no positive number, or "Episódio" when the
        // episode has no number. tvTitle now holds this text, which launchPlayer and the cast
        // title later use as their base name.
        if (ep.getTitle() != null && !StringUtils.isBlank(ep.getTitle())) {
            title = ep.getTitle();
        } else {
            final String season = findSeasonOfEpisode((ep.getId() != null) ? ep.getId() : "");
            final int seasonNum = parseEpisodeNumber(season != null ? season : "");
            final Integer episodeNum = ep.getEpisodeNum();
            if (seasonNum > 0 && episodeNum != null) {
                title = "Temp. " + seasonNum + " \u00b7 Ep. " + episodeNum;
            } else if (episodeNum != null) {
                title = episodeNum.toString();
            } else {
                title = "Epis\u00f3dio";
            }
        }
        tvTitle.setText(title);
        // The item is prepared but paused; playback starts later from the resume dialog, the
        // delayed resumeRunnable or onResume.
        final MediaItem item = MediaItem.fromUri(streamUrl);
        if (player != null)
            player.setMediaItem(item);
        if (
                player != null) player.prepare();
        if (player != null)
            player.pause();
        ivPlaceholder.setVisibility(View.VISIBLE);
        ivPlayIcon.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        startSpeedMonitor();
        // The cast title uses the SERIES_NAME extra, falling back to tvTitle, which at this point
        // already holds the episode title set above.
        final String seriesName =
                ((getIntent().getStringExtra("SERIES_NAME") != null)
                        ? getIntent().getStringExtra("SERIES_NAME")
                        : tvTitle.getText().toString());
        String suffix = "";
        if (episodeId.length() > 0) {
            final String season = findSeasonOfEpisode((ep.getId() != null) ? ep.getId() : "");
            final int seasonNum = parseEpisodeNumber(season != null ? season : "");
            final Integer episodeNum = ep.getEpisodeNum();
            if (seasonNum > 0 && episodeNum != null) {
                suffix = "T" + seasonNum + " \u00b7 E" + episodeNum;
            } else if (episodeNum != null) {
                suffix = episodeNum.toString();
            }
        }
        final String streamTitle = suffix.length() > 0
                ? (seriesName + " (" + suffix + ")")
                : seriesName;
        CastSession castSession = null;
        if (castContext != null) {
            // The cast framework's session manager is read on the main thread only, and
            // checkMainThread asserts that before the access.
            Preconditions.checkMainThread();
            final SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager != null)
                castSession = sessionManager.getCurrentCastSession();
        }
        // Saved progress in milliseconds for this series and episode, 0 when none was stored.
        final long startPos = getSharedPreferences("playback_progress_v1",
                Context.MODE_PRIVATE).getLong(
            PlaybackReporter.progressKey(seriesId,
                        episodeId), 0L);
        // A connected cast session wins and gets the stream from startPos. Otherwise 3000 ms or
        // more opens the resume dialog: 3000 opens it, 2999 does not. Below that, any dialog is
        // cancelled and resumeRunnable is reposted to run 2000 ms later.
        if (castSession != null && castSession.isConnected()) {
            cancelResumeDialog();
            castMedia(castSession, streamUrl, streamTitle, seriesCover, startPos);
        } else if (startPos >= 3000L) {
            showResumeDialog(startPos);
        } else {
            cancelResumeDialog();
            resumeHandler.removeCallbacks(resumeRunnable);
            resumeHandler.postDelayed(resumeRunnable, 2000L);
        }
    }

    public final void launchPlayer() {
        // Must be set before startActivity so the following onPause does not pause the shared
        // player.
        launchingPlayer = true;
        final int seriesId = this.seriesId;
        final String episodeId = this.episodeId;
        String epId;
        epId = StringUtils.trim(episodeId).toString();
        final SharedPreferences prefs = getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE);
        // The key is "series_", the series id, "_" and the trimmed episode id, read directly
        // rather than through PlaybackReporter.progressKey.
        final long storedProgress = prefs.getLong("series_" + seriesId + "_" + epId, 0L);
        final long playbackPos = (player != null) ? player.getCurrentPosition() : 0L;
        // Prefers the live position if it is at least 3000 ms, then stored progress if at least
        // 3000 ms, else the live position. Player 1200 with stored 65000 gives 65000. Player 4000
        // with stored 65000 gives 4000. Player 1200 with stored 2000 gives 1200.
        final long finalStart =
            playbackPos >= 3000L ? playbackPos
                    : (storedProgress >= 3000L ? storedProgress
                            : playbackPos);
        final Iterable list =
                getAllEpisodes();
        final ArrayList dest = new ArrayList();
            // Walks episodes in getAllEpisodes order, season keys first and then list order.
            // Episodes without a non-blank id are left out, and a null or blank extension becomes
            // "mp4" after trimming.
            for (Episode epx : ((List<Episode>) list)) {
                SeriesEpisodeRef ref;
                final String id = epx.getId();
                if (id != null && !StringUtils.isBlank(id)) {
                    final String extension = (epx.getContainerExtension() != null)
                            ? StringUtils.trim(epx.getContainerExtension()).toString() : "";
                    ref = new SeriesEpisodeRef(id, (extension.length() > 0) ? extension : "mp4");
                } else {
                    ref = null;
                }
                if (ref != null)
                    dest.add(ref);
            }
        // Gson turns the references into one JSON array string so the whole list fits in a single
        // intent extra.
        final String episodesJson = new Gson().toJson(dest);
        String suffix = "";
        if (this.episodeId.length() > 0) {
            final Episode ep = findEpisodeById(this.episodeId);
            final String season = findSeasonOfEpisode(this.episodeId);
            final int seasonNum = parseEpisodeNumber(season == null ? "" : season);
            final Integer episodeNum = (ep != null) ? ep.getEpisodeNum() : null;
            if (seasonNum > 0 && episodeNum != null) {
                suffix = "T" + seasonNum + " \u00b7 E" + episodeNum;
            } else if (episodeNum != null) {
                suffix = episodeNum.toString();
            }
        }
        // The base is tvTitle's current text, with " (T2 · E5)" or " (5)" appended when a season
        // or episode number is known.
        final String streamTitle = (suffix.length() > 0)
                ? (tvTitle.getText() + " (" + suffix + ")")
                : tvTitle.getText().toString();
        // PlayerActivity gets the URL, the chosen start position, the ids, the episode JSON, the
        // title and the cover under fixed extra keys.
        Intent i = new Intent(this, PlayerActivity.class);
        i.putExtra("VIDEO_URL", streamUrl);
        i.putExtra("START_POSITION", finalStart);
        i.putExtra("SERIES_ID", this.seriesId);
        i.putExtra("EPISODE_ID", this.episodeId);
        i.putExtra("SERIES_EPISODES_JSON", episodesJson);
        i.putExtra("STREAM_TITLE", streamTitle);
        i.putExtra("STREAM_ICON", seriesCover);
        startActivity(i);
    }

    public final void bindSeriesInfo(String name, String cover) {
        // The same cover is loaded twice, center-cropped at 480x270 into the player placeholder
        // and at 320x180 into the background, both with Glide's automatic disk caching.
        tvTitle.setText(name);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this)
                .asDrawable()
                .load(cover)
                .override(480, 270))
                .centerCrop())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPlaceholder);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this)
                .asDrawable()
                .load(cover)
                .override(320, 180))
                .centerCrop())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivBg);
        ivPlaceholder.setVisibility(View.VISIBLE);
        ivPlayIcon.setVisibility(View.VISIBLE);
        {
            // Looks up the first category whose id equals categoryId to get its name; a null id or
            // no match gives an empty name.
            Iterable list1 =
                    (Iterable) AppSession.seriesCategories;
            Object result = null;
            for (Object e : list1) {
                if (StringUtils2.areEqual(((Category) e).getCategoryId(),
                        categoryId)) {
                    result = e;
                    break;
                }
            }
            Category category = (Category) result;
            String categoryName = (category != null) ? category.getCategoryName() : null;
            if (categoryName == null)
                categoryName = "";
            boolean restricted = false;
            // The series counts as restricted when any of these holds: the category passes
            // isRestrictedCategory, the IS_KIDS extra is true, or the category name is a kids
            // name. Only if none holds are the title keywords checked. The result overwrites the
            // narrower value onCreate stored.
            if (isRestrictedCategory(categoryId != null ? categoryId : "")
                    || getIntent().getBooleanExtra("IS_KIDS", false)
                    || ChannelFilter.isKidsName(categoryName)) {
                restricted = true;
            } else {
                // Series name containing any kids keyword
                for (Object keyword : (Iterable) ChannelFilter.kidsTitleKeywordKeys.getValue()) {
                    if (StringUtils.contains(name, (String) keyword, true)) {
                        restricted = true;
                        break;
                    }
                }
            }
            restrictedCategory = restricted;
        }
        // Category loading runs after restrictedCategory is set, from the list already in
        // AppSession.
        loadCategories();
    }

    /**
     * The credentials are copied into locals before the request is built.
     */
    public final void loadCategories() {
        String dnsSnapshot = dns, userSnapshot = username, passSnapshot = password;
        final ItemClickCallback onSuccess = new ItemClickCallback(this, 0);
        // With categories already cached, the callback runs synchronously and no request is made.
        // Otherwise get_series_categories is requested and the result reaches the same callback
        // through ApiCallback2.
        if (!((Collection) AppSession.seriesCategories).isEmpty()) {
            onSuccess.onResult(AppSession.seriesCategories);
            return;
        }
        ((IptvSyncManager) api.owner).xtreamService(dnsSnapshot).getSeriesCategories(
                userSnapshot, passSnapshot, "get_series_categories").enqueue(new ApiCallback2(onSuccess, 29));
    }

    /**
     * Puts the filled or empty platform star on the left of the favorite button; the other three
     * sides get no drawable.
     */
    public final void updateFavoriteIcon() {
        btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
                isFavorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off,
                0,
                0,
                0);
    }

    /**
     * Needs a positive series id, a current episode and a player. Position and duration go under
     * PlaybackReporter.progressKey, and the episode is marked as last watched only once 3000 ms
     * have played.
     */
    public final void saveProgress() {
        if (seriesId > 0 && episodeId.length() != 0 && player != null) {
            final String key = PlaybackReporter.progressKey(seriesId, episodeId);
            final ExoPlayer engine = player;
            PlaybackReporter.saveProgress(this, key, engine.getCurrentPosition(), engine.getDuration());
            if (engine.getCurrentPosition() >= 3000L) {
                PlaybackReporter.saveLastEpisode(this, seriesId, episodeId);
            }
        }
    }

    /**
     * The button is visible only when the current episode is found and is not the last one of
     * getAllEpisodes. With 10 episodes, index 3 shows it, index 9 hides it, and an id not in the
     * list stays at -1 and hides it.
     */
    public final void updateNextButton() {
        View btn = findViewById(R.id.btn_next_episode);
        if (streamUrl.length() == 0
                || episodeId.length() == 0) {
            btn.setVisibility(View.GONE);
            return;
        }
        final List<Episode> episodes = getAllEpisodes();
        int currentIndex = -1;
        Iterator<Episode> i = episodes.iterator();
        int idx = 0;
        while (true) {
            if (!i.hasNext()) {
                idx = -1;
                break;
            }
            {
                final Episode epx = i.next();
                if (StringUtils2.areEqual(epx.getId(), episodeId)) {
                    currentIndex = idx;
                    break;
                }
            }
            idx++;
        }
        btn.setVisibility((currentIndex >= 0
                && currentIndex < episodes.size() - 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns a new list of the season keys each call, ordered by IntSorter; every episode lookup
     * below walks seasons in this order.
     */
    public final List<String> getSeasonKeys() {
        return ListUtils.sortedWith(episodesBySeason.keySet(),
                new IntSorter(this));
    }

    /**
     * Flattens all seasons into one new list in season-key order; a key with a null list adds
     * nothing.
     */
    public final List<Episode> getAllEpisodes() {
        if (episodesBySeason.isEmpty())
            return Collections.emptyList();
            final Iterable seasons =
                    (Iterable)
                            this.getSeasonKeys();
        final ArrayList result = new ArrayList();
            for (String season : (List<String>) seasons) {
                List eps = this.episodesBySeason.get(season);
                if (eps == null)
                    eps = Collections.emptyList();
                CollectionsKt.addAll(result, (Iterable) eps);
            }
            return ((List<Episode>) result);
    }

    /**
     * Returns the first episode whose id matches, searching seasons in key order, so a duplicated
     * id resolves to its earliest season. A blank id returns null without searching.
     */
    public final Episode findEpisodeById(String epId) {
        if (StringUtils.isBlank(epId))
            return null;
        final Iterator<String> seasonIterator = getSeasonKeys().iterator();
        while (seasonIterator.hasNext()) {
            final String season = seasonIterator.next();
            final List<Episode> eps = episodesBySeason.get(season);
            if (eps != null) {
                {
                    Iterator it = eps.iterator();
                    Object result = null;
                    while (it.hasNext()) {
                        final Object e = it.next();
                        if (StringUtils2.areEqual(((Episode) e).getId(), epId)) {
                            result = e;
                            break;
                        }
                    }
                    final Episode ep = (Episode) result;
                    if (ep != null)
                        return ep;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as findEpisodeById but returns the season key holding the id, or null for a blank
     * or unknown id.
     */
    public final String findSeasonOfEpisode(String epId) {
        if (StringUtils.isBlank(epId))
            return null;
        final Iterator<String> seasonIterator = getSeasonKeys().iterator();
        while (seasonIterator.hasNext()) {
            final String season = seasonIterator.next();
            final List<Episode> eps = episodesBySeason.get(season);
            if (eps != null) {
                {
                    Iterator it = eps.iterator();
                    while (it.hasNext()) {
                        if (StringUtils2.areEqual(((Episode) it.next()).getId(),
                                epId)) {
                            return season;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clamps the requested index into the season list before use. With 3 seasons, 7 becomes 2 and
     * -1 becomes 0. A new SeasonAdapter is set, then that season's episodes are shown.
     */
    public final void showSeasons(int selected) {
        if (seasons.isEmpty())
            return;
        final int safeIdx =
                RangeUtils.coerceIn(selected, 0, ArrayUtils.lastIndex(seasons));
        rvSeasons.setAdapter(new SeasonAdapter(
                this,
                seasons,
                safeIdx,
                new ItemClickCallback(this, 1)));
        showEpisodes(seasons.get(safeIdx));
    }

    /**
     * A season with no entry gets an empty list; a new adapter replaces the old one on each call.
     */
    public final void showEpisodes(String season) {
        final List<Episode> eps = episodesBySeason.get(season) == null
                ? Collections.<Episode>emptyList() : episodesBySeason.get(season);
        rvEpisodes.setAdapter(new EpisodeAdapter(
                this,
                season,
                eps,
                new ItemClickCallback(this, 2)));
    }

    /**
     * Any earlier dialog and countdown are closed first, so only one resume prompt and timer exist
     * at a time.
     */
    public final void showResumeDialog(long seekPos) {
        if (resumeDialog != null)
            resumeDialog.dismiss();
        if (resumeCountdown != null)
            resumeCountdown.cancel();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_resume, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        resumeDialog = dialog;
        TextView tvTime = (TextView) dialogView.findViewById(R.id.tv_resume_time);
        TextView tvCounter = (TextView) dialogView.findViewById(R.id.tv_resume_counter);
        View btnStart =
                (View) dialogView.findViewById(R.id.btn_resume_start_over);
        View btnContinue =
                (View) dialogView.findViewById(R.id.btn_resume_continue);
        final long totalMs = seekPos;
        // Splits milliseconds into hours, minutes and seconds, and shows hours only when non-zero.
        // 3725000 ms is 3725 s, giving "01:02:05"; 65000 ms gives "01:05".
        final long seconds = totalMs / 1000L;
        final long hours = seconds / 3600L;
        final long minutes = (seconds % 3600) / 60;
        final long secs = seconds % 60;
        String timeStr =
                (hours > 0L) ? String.format("%02d:%02d:%02d", hours, minutes, secs)
                        : String.format("%02d:%02d", minutes, secs);
        tvTime.setText("Come\u00e7ar a partir de : " + timeStr);
        // The countdown and the continue button share the continue action; the start-over button
        // and the cancel listener share the start-over action.
        ResumeDialogAction doContinue = new ResumeDialogAction(
                this, dialog, seekPos, 2);
        TaskRunner doStartOver = new TaskRunner(this, 8, dialog);
        resumeCountdown = new ResumeCountdownTimer(tvCounter, dialog, doContinue, 1).start();
        btnStart.setOnClickListener(new ActionClickListener2(doStartOver, 14));
        btnContinue.setOnClickListener(new ActionClickListener2(doContinue, 15));
        dialog.setOnCancelListener(new ResumeCancelListener(this, doStartOver, 1));
        dialog.show();
        // The width is set to match the parent after show, once the dialog window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focus goes to continue so it is the preselected choice for key navigation.
        btnContinue.requestFocus();
    }

    /**
     * A second call while monitoring is already on keeps the first baseline and does not repost
     * the runnable.
     */
    public final void startSpeedMonitor() {
        if (speedMonitoring) {
            return;
        }
        speedMonitoring = true;
        final long uidRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        // Fall back to device-wide counter when per-uid stats are unsupported
        initialRxBytes = uidRxBytes == -1L ? TrafficStats.getTotalRxBytes() : uidRxBytes;
        // The first sample runs one second after this baseline; any pending sample is removed so
        // only one is queued.
        startTimeMs = System.currentTimeMillis();
        speedHandler.removeCallbacks(speedRunnable);
        speedHandler.postDelayed(speedRunnable, 1000L);
    }

    public final void stopSpeedMonitor() {
        speedMonitoring = false;
        speedHandler.removeCallbacks(speedRunnable);
    }

    /**
     * Title and, when a cover is given, one image are put into the metadata. The content type is
     * fixed to video/mp4 whatever the URL's extension.
     */
    public final void castMedia(CastSession session, String url, String title, String cover, long position) {
        final MediaMetadata metadata = new MediaMetadata(1);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
        if (cover != null && cover.length() != 0) {
            metadata.addImage(new WebImage(Uri.parse(cover), 0, 0));
        }
        final MediaInfo info = new MediaInfo.Builder(url).setStreamType(1).setContentType("video/mp4").setMetadata(metadata).build();
        // A zero or negative position means the local player's position is used, and 0 if there is
        // no player.
        if (position <= 0L) {
            position = (player != null) ? player.getCurrentPosition() : 0L;
        }
        Preconditions.checkMainThread();
        final RemoteMediaClient client = session.getRemoteMediaClient();
        // The receiver loads with autoplay at normal speed from that position. The local player is
        // paused afterwards, whether or not a remote client existed.
        if (client != null) {
            client.load(new MediaLoadRequestData.Builder().setMediaInfo(info).setAutoplay(Boolean.TRUE).setCurrentTime(position).setPlaybackRate(1.0).build());
        }
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while this activity is in the foreground; the blocked message is
        // shown before any data loads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_series_details);
        currentInstance = this;
        if (BlockStatus.isBlocked(this)) {
            TextView tvMsg = (TextView) findViewById(R.id.tv_player_blocked_message);
            if (tvMsg != null)
                tvMsg.setText(BlockStatus.getMessage(this));
            if (tvMsg != null)
                tvMsg.setVisibility(View.VISIBLE);
        }

        final SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        final String savedDns = prefs.getString("DNS", "");
        dns = (savedDns != null ? savedDns : "");
        final String savedUser = prefs.getString("USER", "");
        username = (savedUser != null ? savedUser : "");
        final String savedPass = prefs.getString("PASS", "");
        password = (savedPass != null ? savedPass : "");
        playerView = (PlayerView) findViewById(R.id.mini_player_view);
        tvPlayerError = (TextView) findViewById(R.id.tv_player_error);
        final MediaRouteButton mrb =
                (MediaRouteButton) findViewById(R.id.media_route_button);
        // A cast setup failure is swallowed and leaves castContext null; every cast path below
        // checks for null before use.
        try {
            castContext = CastContext.getSharedInstance(this);
            CastButtonFactory.setUpMediaRouteButton(this, mrb);
        } catch (Exception ignored) {}
        ivPlaceholder = (ImageView) findViewById(R.id.iv_player_placeholder);
        ivPlayIcon = (ImageView) findViewById(R.id.iv_play_icon_center);
        layoutLoading = (View) findViewById(R.id.player_loading);
        tvLoadingSpeed = (TextView) findViewById(R.id.tv_loading_speed);
        ivBg = (ImageView) findViewById(R.id.iv_bg_wallpaper);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRating = (TextView) findViewById(R.id.tv_rating);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        tvSeasonCount = (TextView) findViewById(R.id.tv_season_count);
        tvGenres = (TextView) findViewById(R.id.tv_genres_list);
        tvDirector = (TextView) findViewById(R.id.tv_director);
        tvCast = (TextView) findViewById(R.id.tv_cast);
        tvSynopsis = (TextView) findViewById(R.id.tv_synopsis);
        btnFavorite = (TextView) findViewById(R.id.btn_favorite);
        btnFeedback = (TextView) findViewById(R.id.btn_feedback);
        layoutResumeOverlay = (View) findViewById(R.id.layout_resume_overlay);
        final TextView tvResumeOverlayText = (TextView) findViewById(R.id.tv_resume_overlay_text);
        btnResumeOverlayYes = (View) findViewById(R.id.btn_resume_overlay_yes);
        btnResumeOverlayClose = (View) findViewById(R.id.btn_resume_overlay_close);
        rvSeasons = (RecyclerView) findViewById(R.id.rv_seasons);
        rvEpisodes = (RecyclerView) findViewById(R.id.rv_episodes);
        rvSuggested = (RecyclerView) findViewById(R.id.rv_suggested);
        rvSeasons.setLayoutManager(new LinearLayoutManager(this, 0, false));
        rvEpisodes.setLayoutManager(new LinearLayoutManager(this, 0, false));
        rvSuggested.setLayoutManager(new LinearLayoutManager(this, 0, false));
        findViewById(R.id.card_player).setOnClickListener(new ClickListener(this, 0));
        findViewById(R.id.btn_full_screen).setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.btn_next_episode).setOnClickListener(new ClickListener(this, 2));
        btnFavorite.setOnClickListener(new ClickListener(this, 3));
        btnFeedback.setOnClickListener(new ClickListener(this, 4));
        // Stream requests go through the app's shared OkHttp client with a fixed browser user
        // agent string.
        final OkHttpDataSource.Factory dsf = new OkHttpDataSource.Factory(
                (OkHttpClient) ServiceLocator.getInstance().getNetwork().httpClient);
        dsf.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64)"
                + " AppleWebKit/537.36 (KHTML, like Gecko)"
                + " Chrome/119.0.0.0 Safari/537.36");
        final DefaultMediaSourceFactory msf = new DefaultMediaSourceFactory(this);
        msf.setDataSourceFactory(dsf);
        // The player is built only by the first instance. Later instances reuse it, and the media
        // source factory made here then goes unused. Buffering keeps 15000 to 30000 ms, starts
        // after 2500 ms and restarts after 5000 ms following a rebuffer.
        if (sharedPlayer == null) {
            Assertions.checkArgument(2500 >= 0, "bufferForPlaybackMs cannot be less than 0");
            Assertions.checkArgument(5000 >= 0, "bufferForPlaybackAfterRebufferMs cannot be less than 0");
            Assertions.checkArgument(15000 >= 2500, "minBufferMs cannot be less than bufferForPlaybackMs");
            Assertions.checkArgument(15000 >= 5000, "minBufferMs cannot be less than bufferForPlaybackAfterRebufferMs");
            Assertions.checkArgument(30000 >= 15000, "maxBufferMs cannot be less than minBufferMs");
            DefaultLoadControl lc = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 65536)).setBufferDurationsMs(15000, 30000, 2500, 5000).build();
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            builder.setMediaSourceFactory(msf);
            builder.setLoadControl(lc);
            sharedPlayer = builder.build();
        }
        // Every instance that reaches here adds one user, matched by the decrement in onDestroy.
        player = sharedPlayer;
        playerUsers++;
        playerView.setPlayer(player);
        playerListener = new PlaybackEventHandler(this, 3);
        // The listener is kept in a field so onResume, onPause and onDestroy can remove this exact
        // object.
        if (player != null)
            player.addListener(playerListener);
        seriesId = getIntent().getIntExtra("SERIES_ID", -1);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        // categoryId must be read before bindSeriesInfo, which recomputes restrictedCategory from
        // it.
        restrictedCategory = isRestrictedCategory((categoryId != null) ? categoryId : "");
        final String name = (getIntent().getStringExtra("SERIES_NAME") != null)
                ? getIntent().getStringExtra("SERIES_NAME")
                : "";
        seriesCover = getIntent().getStringExtra("SERIES_COVER");
        savedEpisodeId = savedInstanceState != null
                ? savedInstanceState.getString("sess_episode_id")
                : null;
        isFavorite = HistoryStore.isFavorite(this, seriesId, ContentType.SERIES);
        updateFavoriteIcon();
        // The series-info request is queued after the local bind, with a new SeriesPlayerListener
        // as its callback, separate from castCallback.
        bindSeriesInfo(name, seriesCover);
        ((IptvSyncManager) api.owner).xtreamService(dns)
                .getSeriesInfo(username, password, "get_series_info", seriesId)
                .enqueue(new SeriesPlayerListener(this));
        // Each opening of the screen adds the series to history.
        HistoryStore.addToHistory(this, new HistoryItem(seriesId, name, seriesCover, ContentType.SERIES, 0L, null, categoryId, 48, null));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning from PlayerActivity clears the flag launchPlayer set.
        launchingPlayer = false;
        try {
            if (castContext != null) {
                Preconditions.checkMainThread();
                final SessionManager sessionManager = castContext.getSessionManager();
                if (sessionManager != null)
                    sessionManager.addSessionManagerListener(castCallback);
            }
        } catch (Exception ignored) {}
        // The shared player is put back into this view if the view no longer holds it.
        if (player != null && playerView.getPlayer() != player) {
            playerView.setPlayer(player);
        }
        // Removing before adding keeps the listener registered once, even when onResume runs again
        // without a pause in between.
        if (playerListener != null) {
            if (player != null)
                player.removeListener(playerListener);
            if (player != null)
                player.addListener(playerListener);
        }
        CastSession castSession = null;
        if (castContext != null) {
            Preconditions.checkMainThread();
            final SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager != null)
                castSession = sessionManager.getCurrentCastSession();
        }
        // While casting, the local player is paused and the current episode is sent to the
        // receiver again with the same title rules as castCurrentEpisode.
        if (castSession != null && castSession.isConnected()) {
            if (player != null)
                player.setPlayWhenReady(false);
            if (streamUrl.length() > 0) {
                final Episode ep = findEpisodeById(episodeId);
                String suffix = "";
                if (episodeId.length() > 0 && ep != null) {
                    final String season = findSeasonOfEpisode(episodeId);
                    final int seasonNum = parseEpisodeNumber(season == null ? "" : season);
                    final Integer episodeNum = ep.getEpisodeNum();
                    if (seasonNum > 0 && episodeNum != null) {
                        suffix = "T" + seasonNum + " \u00b7 E" + episodeNum;
                    } else if (episodeNum != null) {
                        suffix = episodeNum.toString();
                    }
                }
                final String title = suffix.length() > 0
                        ? (tvTitle.getText() + " (" + suffix + ")")
                        : tvTitle.getText().toString();
                castMedia(castSession, streamUrl, title, seriesCover, 0L);
            }
        } else if (resumeDialog == null || !resumeDialog.isShowing()) {
            final int seriesId = this.seriesId;
            final String episodeId = this.episodeId;
            String epId;
            epId = StringUtils.trim(episodeId).toString();
            final SharedPreferences prefs = getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE);
            final long storedProgress = prefs.getLong("series_" + seriesId + "_" + epId, 0L);
            if (storedProgress >= 3000L) {
                if (!autoPlayOnResume) {
                    return;
                }
            }
            if (player != null)
                player.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pending starts, the dialog and the speed monitor stop first, so none of them act while
        // the activity is paused.
        resumeHandler.removeCallbacks(resumeRunnable);
        cancelResumeDialog();
        stopSpeedMonitor();
        try {
            if (castContext != null) {
                Preconditions.checkMainThread();
                final SessionManager sessionManager = castContext.getSessionManager();
                if (sessionManager != null)
                    sessionManager.removeSessionManagerListener(castCallback);
            }
        } catch (Exception ignored) {}
        if (playerListener != null && player != null)
            player.removeListener(playerListener);
        // The shared player keeps playing when PlayerActivity is being opened; otherwise it is
        // paused.
        if (!launchingPlayer && player != null)
            player.setPlayWhenReady(false);
        launchingPlayer = false;
        // Progress is saved after pausing, so the stored position is where playback stopped.
        saveProgress();
    }

    @Override
    public final void onStop() {
        // Saved again here as well as in onPause, before the superclass stops.
        saveProgress();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        resumeHandler.removeCallbacks(resumeRunnable);
        cancelResumeDialog();
        stopSpeedMonitor();
        // Progress is saved while player is still set; it is cleared further down.
        saveProgress();
        if (playerListener != null && player != null)
            player.removeListener(playerListener);
        playerListener =
                null;
        if (currentInstance == this)
            currentInstance = null;
        // Released only when no other instance still uses it; the static is then null for everyone.
        if (--playerUsers <= 0) {
            playerUsers = 0;
            if (sharedPlayer != null)
                sharedPlayer.release();
            sharedPlayer = null;
        }
        player = null;
        // Glide's memory cache is cleared as this activity is destroyed.
        com.bumptech.glide.Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        final String eid = episodeId;
        // Only a non-empty episode id is written; onCreate reads it back into savedEpisodeId.
        if (eid.length() > 0)
            outState.putString("sess_episode_id", eid);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Each listed trim level is passed to Glide so its caches shrink; any other level is
        // ignored.
        switch (level) {
            case
                    TRIM_MEMORY_RUNNING_MODERATE:
            case
                    TRIM_MEMORY_RUNNING_LOW:
            case
                    TRIM_MEMORY_RUNNING_CRITICAL:
            case
                    TRIM_MEMORY_UI_HIDDEN:
            case
                    TRIM_MEMORY_BACKGROUND:
            case
                    TRIM_MEMORY_MODERATE:
            case
                    TRIM_MEMORY_COMPLETE:
                com.bumptech.glide.Glide.get(this).trimMemory(level);
                break;
            default:
        }
    }
}

/*
 * Shows one movie's details screen with a small inline player that starts paused, artwork, and a
 * horizontal row of suggested movies. onCreate loads the server credentials and binds the views.
 * It creates the static ExoPlayer if none exists, otherwise reusing it, and then calls
 * startPlayback. startPlayback builds the stream URL and applies BlockStatus. It requests VOD
 * info, then does one of three things: sends the movie to a connected Cast session, shows a resume
 * dialog, or posts retryRunnable. The lifecycle callbacks attach and detach the player listener
 * and Cast listener in pairs. They also save the position under a "vod_"-prefixed key in the
 * "playback_progress_v1" preferences, which onResume and openPlayerActivity read back.
 */
package com.lanvefen;

import android.app.Dialog;
import android.content.ComponentCallbacks2;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.lanvefen.mobile.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.core.ActionClickListener2;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.common.C;
import app.core.AppSession;
import app.core.BaseActivity;
import app.core.BlockStatus;
import androidx.media3.exoplayer.DefaultLoadControl;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import app.core.CategoryPatterns;
import app.core.ChannelFilter;
import app.core.Checks;
import app.core.ContentType;
import app.core.DispatchTask;
import app.core.HistoryStore;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.core.IptvSyncManager;
import app.core.MacPollRunnable;
import androidx.media3.common.MediaItem;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import app.core.MovieDetailsListener;
import okhttp3.OkHttpClient;
import app.core.PlaybackEventHandler;
import app.core.PlaybackReporter;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import app.core.ResumeCallback;
import app.core.ResumeCancelListener;
import app.core.ResumeCountdownTimer;
import app.core.ResumeDialogAction;
import app.core.ServiceLocator;
import app.core.StringUtils2;
import app.core.TaskRunnable2;
import app.core.TaskRunner;
import com.google.android.gms.common.internal.Preconditions;
import app.core.UseCaseConfigUtils;
import app.core.ViewClickListener;
import com.google.android.gms.common.images.WebImage;

public final class MovieDetailsActivity extends BaseActivity {

    /**
     * One ExoPlayer shared by every instance of this screen. onCreate builds it only while it is
     * null, and onDestroy releases it once liveInstances drops to zero.
     */
    public static volatile ExoPlayer sharedPlayer;
    /**
     * Points at the most recently created instance. onDestroy clears it only if it still points at
     * the instance being destroyed, so an older screen closing does not clear a newer one.
     */
    public static volatile MovieDetailsActivity currentActivity;
    /**
     * Counts instances between onCreate and onDestroy, and decides when sharedPlayer is released.
     */
    private static int liveInstances;

    public CastContext castContext;
    public ExoPlayer player;
    public PlaybackEventHandler playerListener;
    public PlayerView playerView;
    public TextView tvPlayerError;
    /**
     * Set by openPlayerActivity so the following onPause leaves the shared player playing. onPause
     * and onResume both reset it to false.
     */
    public boolean launchingFullScreen;
    /**
     * Replaced on each resume prompt. dismissResumeDialog closes it together with resumeCountdown.
     */
    public AlertDialog resumeDialog;
    public CountDownTimer resumeCountdown;
    public ImageView ivPlaceholder;
    public ImageView ivBg;
    public ImageView ivPlayIcon;
    public View layoutLoading;
    public TextView tvLoadingSpeed;
    /**
     * Received-byte count and wall-clock time captured by startSpeedMonitor as the baseline for
     * the loading-speed display.
     */
    public long startRxBytes;
    public long startTimeMillis;
    /**
     * Guards startSpeedMonitor against a second start that would reset the baseline.
     * stopSpeedMonitor clears it.
     */
    public boolean speedMonitoring;

    public TextView tvTitle;
    public TextView tvRating;
    public TextView tvSubtitle;
    public TextView tvGenresList;
    public TextView tvDirector;
    public TextView tvCast;
    public TextView tvSynopsis;

    public View resumeOverlay;
    public View resumeYesButton;
    public View resumeCloseButton;
    public TextView btnFavorite;
    public TextView btnFeedback;
    public boolean isFavorite;
    /**
     * First set in onCreate from the category alone. startPlayback then overwrites it with the
     * wider check on category, intent extra, and title.
     */
    public boolean isRestricted;
    public String streamIcon;
    /**
     * Cleared by startPlayback. onResume resumes playback of a movie with a saved position of 3000
     * ms or more only when this flag is true.
     */
    public boolean autoPlay;
    /**
     * Both reset to null and 0 at the start of every startPlayback.
     */
    public Long pendingResumeMs;
    public int attemptCount;

    public final IptvSyncManager apiClient;
    public final MovieDetailsListener castCallback;
    public final Handler mainHandler;
    public final MacPollRunnable speedRunnable;
    public int streamId;
    /**
     * Empty until startPlayback builds it. castCurrentVideo and onResume skip casting while it is
     * empty.
     */
    public String videoUrl;
    public String serverUrl;
    public String username;
    public String password;
    public String containerExtension;
    public String categoryId;
    public final Handler delayHandler;
    public final TaskRunnable2 retryRunnable;

    /**
     * Both handlers are bound to the main looper, so speedRunnable and retryRunnable run on the UI
     * thread and can touch views.
     */
    public MovieDetailsActivity() {
        UnitVApp app = UnitVApp.instance;
        apiClient = ServiceLocator.getInstance().getIptvSyncManager();
        castCallback = new MovieDetailsListener(this);
        mainHandler = new Handler(Looper.getMainLooper());
        speedRunnable = new MacPollRunnable(this, 14);
        new Handler(Looper.getMainLooper());
        // With -1, savePlaybackPosition does nothing, because it requires an id above zero.
        streamId = -1;
        videoUrl = "";
        serverUrl = "";
        username = "";
        password = "";
        containerExtension = "mp4";
        categoryId = "";
        delayHandler = new Handler(Looper.getMainLooper());
        retryRunnable = new TaskRunnable2(this, 28);
    }

    /**
     * Casts the current movie. It passes position 0, so castMedia falls back to the local player's
     * current position. When videoUrl is empty it does nothing. A null tvTitle throws.
     */
    public static final void castCurrentVideo(MovieDetailsActivity activity, CastSession castSession) {
        if (activity.videoUrl.length() > 0) {
            String url = activity.videoUrl;
            TextView title = activity.tvTitle;
            if (title == null) {
                Checks.throwUninitialized("tvTitle");
                throw null;
            }
            activity.castMedia(castSession, url, title.getText().toString(), activity.streamIcon, 0L);
        }
    }

    /**
     * An empty id or an id not found in AppSession.categories returns false. Otherwise the result
     * is true only when the category name passes isKidsName and fails isAdult. The scan is
     * linear and stops at the first match.
     */
    public static boolean isRestrictedCategory(final String categoryId) {
        if (categoryId.length() == 0) {
            return false;
        }

        Category category = null;
        Iterator iterator = ((Iterable) AppSession.categories).iterator();
        while (iterator.hasNext()) {
            final Category candidate = (Category) iterator.next();
            if (Checks.areEqual(candidate.getCategoryId(), categoryId)) {
                category = candidate;
                break;
            }
        }
        if (category == null) {
            return false;
        }

        final CategoryPatterns patterns = ChannelFilter.nonAlphanumericPattern;
        return ChannelFilter.isKidsName(category.getCategoryName()) && !ChannelFilter.isAdult(category.getCategoryName());
    }

    /**
     * Requires onCreate to have bound the views and loaded serverUrl, username and password first.
     * The container argument, not the containerExtension field, picks the file extension. For
     * stream 42 with container "mkv", the URL ends in /movie/<user>/<pass>/42.mkv.
     */
    public final void startPlayback(final int streamId, final String title, final String icon, final String container) {
        // Drops a retry still pending from an earlier stream so it cannot fire against the new
        // one.
        delayHandler.removeCallbacks(retryRunnable);
        autoPlay = false;
        pendingResumeMs = null;
        attemptCount = 0;
        this.streamId = streamId;
        videoUrl = serverUrl + "/movie/" + username + "/" + password + "/" + streamId + "." + container;
        if (tvPlayerError == null) {
            Checks.throwUninitialized("tvPlayerError");
            throw null;
        }
        tvPlayerError.setVisibility(View.GONE);
        // The BlockStatus.refresh callback gets the same four arguments. The isBlocked check right
        // below reads the status immediately and does not wait for that callback.
        BlockStatus.refresh(this, new ResumeCallback(this, streamId, title, icon, container));
        TextView tvBlocked = (TextView) findViewById(R.id.tv_player_blocked_message);
        boolean blocked = BlockStatus.isBlocked(this);
        IptvSyncManager api = apiClient;

        // In the blocked path the player stops and the message shows, and the loading, placeholder
        // and play-icon views hide. VOD info and suggestions are still requested, but the method
        // returns before any media item, restriction flag, Cast hand-off or resume prompt.
        if (blocked) {
            if (player != null) {
                player.stop();
            }
            if (tvBlocked != null) {
                tvBlocked.setText(BlockStatus.getMessage(this));
            }
            if (tvBlocked != null) {
                tvBlocked.setVisibility(View.VISIBLE);
            }
            if (layoutLoading == null) {
                Checks.throwUninitialized("layoutLoading");
                throw null;
            }
            layoutLoading.setVisibility(View.GONE);
            if (ivPlaceholder == null) {
                Checks.throwUninitialized("ivPlaceholder");
                throw null;
            }
            ivPlaceholder.setVisibility(View.GONE);
            if (ivPlayIcon == null) {
                Checks.throwUninitialized("ivPlayIcon");
                throw null;
            }
            ivPlayIcon.setVisibility(View.GONE);
            stopSpeedMonitor();
            ((IptvSyncManager) api.owner).xtreamService(serverUrl)
                    .getVodInfo(username, password, "get_vod_info", this.streamId)
                    .enqueue(new MovieDetailsListener(this));
            loadSuggestions();
            return;
        }

        if (tvBlocked != null) {
            tvBlocked.setVisibility(View.GONE);
        }
        if (tvTitle == null) {
            Checks.throwUninitialized("tvTitle");
            throw null;
        }
        tvTitle.setText(title);
        // Loads the same icon twice: 480x270 for the placeholder and 320x180 for the background
        // wallpaper. Both are center-cropped with automatic disk caching.
        RequestBuilder placeholderRequest = Glide.with(this).load(icon).override(480, 270).centerCrop();
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
        RequestBuilder placeholderBuilder = (RequestBuilder) placeholderRequest.diskCacheStrategy(cacheStrategy);
        if (ivPlaceholder == null) {
            Checks.throwUninitialized("ivPlaceholder");
            throw null;
        }
        placeholderBuilder.into(ivPlaceholder);
        RequestBuilder backgroundBuilder = Glide.with(this).load(icon).override(320, 180).centerCrop().diskCacheStrategy(cacheStrategy);
        if (ivBg == null) {
            Checks.throwUninitialized("ivBg");
            throw null;
        }
        backgroundBuilder.into(ivBg);
        if (ivPlaceholder == null) {
            Checks.throwUninitialized("ivPlaceholder");
            throw null;
        }
        ivPlaceholder.setVisibility(View.VISIBLE);
        if (ivPlayIcon == null) {
            Checks.throwUninitialized("ivPlayIcon");
            throw null;
        }
        ivPlayIcon.setVisibility(View.GONE);
        if (layoutLoading == null) {
            Checks.throwUninitialized("layoutLoading");
            throw null;
        }
        // The loading overlay and speed monitor start together. stopSpeedMonitor runs on the
        // blocked path, in onPause and in onDestroy.
        layoutLoading.setVisibility(View.VISIBLE);
        startSpeedMonitor();
        // The calls prepare, play, then setPlayWhenReady(false), so the stream loads and buffers
        // but stays paused. onResume, the resume dialog, Cast or retryRunnable decide when it
        // actually plays.
        MediaItem mediaItem = MediaItem.fromUri(videoUrl);
        if (player != null) {
            player.setMediaItem(mediaItem);
        }
        if (player != null) {
            player.prepare();
        }
        if (player != null) {
            player.play();
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        // Looks up the categoryId field, not an argument. A missing category or a null name
        // becomes "", which isKidsName then checks.
        Category category = null;
        Iterator categoryIterator = ((Iterable) AppSession.categories).iterator();
        while (categoryIterator.hasNext()) {
            final Category candidate = (Category) categoryIterator.next();
            if (Checks.areEqual(candidate.getCategoryId(), categoryId)) {
                category = candidate;
                break;
            }
        }
        String categoryName;
        if (category == null || (categoryName = category.getCategoryName()) == null) {
            categoryName = "";
        }

        // Conteúdo restrito: categoria marcada, modo infantil ou título com palavra-chave
        boolean restricted = false;
        // Content counts as restricted when isRestrictedCategory matches, when the IS_KIDS extra
        // is true, when the category name passes isKidsName, or when the title contains any kids
        // keyword. The result overwrites the value set in onCreate.
        if (!isRestrictedCategory(categoryId) && !getIntent().getBooleanExtra("IS_KIDS", false)) {
            final CategoryPatterns patterns = ChannelFilter.nonAlphanumericPattern;
            if (!ChannelFilter.isKidsName(categoryName)) {
                // kidsTitleKeywordKeys is read through getValue. The scan stops at the first
                // keyword that StringUtils2.contains finds in the title.
                Iterable keywords = (Iterable) ChannelFilter.kidsTitleKeywordKeys.getValue();
                Iterator keywordIterator = keywords.iterator();
                while (keywordIterator.hasNext()) {
                    final String keyword = (String) keywordIterator.next();
                    if (StringUtils2.contains(title, keyword, true)) {
                        restricted = true;
                        break;
                    }
                }
            } else {
                restricted = true;
            }
        } else {
            restricted = true;
        }

        isRestricted = restricted;
        ((IptvSyncManager) api.owner).xtreamService(serverUrl)
                .getVodInfo(username, password, "get_vod_info", this.streamId)
                .enqueue(new MovieDetailsListener(this));
        loadSuggestions();
        // The same key is used by savePlaybackPosition, onResume and openPlayerActivity, so all
        // four read and write one stored position per stream. It is 0 when nothing was saved.
        final String progressKey = UseCaseConfigUtils.prefixed(this.streamId, "vod_");
        long savedPosition = getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getLong(progressKey, 0L);
        final CastContext castCtx = castContext;
        CastSession castSession = null;
        if (castCtx != null) {
            // CastContext session calls must run on the main thread, and checkMainThread enforces
            // that here.
            Preconditions.checkMainThread();
            SessionManager sessionManager = castCtx.getSessionManager();
            if (sessionManager != null) {
                castSession = sessionManager.getCurrentCastSession();
            }
        }
        // With a connected receiver, the movie starts remotely at the saved position, or at the
        // local position when nothing is saved. castMedia keeps the local player paused. The
        // resume dialog and retry are skipped.
        if (castSession != null && castSession.isConnected()) {
            dismissResumeDialog();
            castMedia(castSession, videoUrl, title, icon, savedPosition);
            return;
        }
        // Positions under 3000 ms count as not started. Any earlier dialog and timer are closed
        // first, so only one prompt and one countdown exist at a time.
        if (savedPosition >= 3000L) {
            AlertDialog previousDialog = resumeDialog;
            if (previousDialog != null) {
                previousDialog.dismiss();
            }
            CountDownTimer previousTimer = resumeCountdown;
            if (previousTimer != null) {
                previousTimer.cancel();
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_resume, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme).setView(dialogView);
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            resumeDialog = dialog;
            TextView tvResumeTime = (TextView) dialogView.findViewById(R.id.tv_resume_time);
            TextView tvResumeCounter = (TextView) dialogView.findViewById(R.id.tv_resume_counter);
            View btnStartOver = dialogView.findViewById(R.id.btn_resume_start_over);
            View btnContinue = dialogView.findViewById(R.id.btn_resume_continue);
            // Minutes are taken modulo the hour, so they stay below 60. For example, 3,725,000 ms
            // gives 3725 s and shows "01:02:05", while 125,000 ms has no hours and shows "02:05".
            long totalSeconds = savedPosition / 1000L;
            long hours = totalSeconds / 3600L;
            long minutes = totalSeconds % 3600L / 60L;
            long seconds = totalSeconds % 60L;
            tvResumeTime.setText("Come\u00e7ar a partir de : "
                    .concat(hours > 0L
                    ? String.format("%02d:%02d:%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3))
                    : String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2))));
            // The continue action carries savedPosition. The countdown timer receives the counter
            // view, the dialog and that continue action. Cancelling the dialog with back or an
            // outside tap hands startOverAction to ResumeCancelListener.
            ResumeDialogAction continueAction = new ResumeDialogAction(this, dialog, savedPosition, 0);
            TaskRunner startOverAction = new TaskRunner(this, 4, dialog);
            resumeCountdown = new ResumeCountdownTimer(tvResumeCounter, dialog, continueAction, 0).start();
            btnStartOver.setOnClickListener(new ActionClickListener2(startOverAction, 4));
            btnContinue.setOnClickListener(new ActionClickListener2(continueAction, 5));
            dialog.setOnCancelListener(new ResumeCancelListener(this, startOverAction, 0));
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width (-1) and wrapped height (-2). This is set after show() because the
                // dialog window is created only then.
                window.setLayout(-1, -2);
            }
            // Gives Continue the initial focus for D-pad navigation.
            btnContinue.requestFocus();
            return;
        }
        // No resume prompt is needed. Any leftover dialog closes, and retryRunnable is posted
        // after 2000 ms, with earlier posts removed so only one is pending.
        dismissResumeDialog();
        delayHandler.removeCallbacks(retryRunnable);
        delayHandler.postDelayed(retryRunnable, 2000L);
    }

    /**
     * The order matters. setContentView comes before any findViewById. The credentials and
     * sharedPlayer must exist before startPlayback builds the URL and sets the media item.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Manter tela ligada durante visualização
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_movie_details);

        currentActivity = this;
        liveInstances++;

        // Shows the block message early. startPlayback re-checks the status and handles the
        // player.
        if (BlockStatus.isBlocked(this)) {
            TextView tvBlocked = (TextView) findViewById(R.id.tv_player_blocked_message);
            if (tvBlocked != null) {
                tvBlocked.setText(BlockStatus.getMessage(this));
            }
            if (tvBlocked != null) {
                tvBlocked.setVisibility(View.VISIBLE);
            }
        }

        // A missing or null DNS, USER or PASS value becomes "", which would give a URL starting
        // with "/movie/".
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String dns = prefs.getString("DNS", "");
        serverUrl = dns != null ? dns : "";
        String user = prefs.getString("USER", "");
        username = user != null ? user : "";
        String pass = prefs.getString("PASS", "");
        password = pass != null ? pass : "";

        View temp0 = findViewById(R.id.mini_player_view);
        playerView = (PlayerView) temp0;

        View temp1 = findViewById(R.id.tv_player_error);
        tvPlayerError = (TextView) temp1;

        MediaRouteButton actionCast = (MediaRouteButton) findViewById(R.id.media_route_button);
        // If Cast initialisation throws, castContext stays null. Every Cast branch in this class
        // checks for null, so playback stays local, and the route button is left unconfigured.
        try {
            castContext = CastContext.getSharedInstance(this);
            CastButtonFactory.setUpMediaRouteButton(this, actionCast);
        } catch (Exception ignored) {
        }

        View temp2 = findViewById(R.id.iv_player_placeholder);
        ivPlaceholder = (ImageView) temp2;

        View temp3 = findViewById(R.id.iv_play_icon_center);
        ivPlayIcon = (ImageView) temp3;

        View temp4 = findViewById(R.id.iv_bg_wallpaper);
        ivBg = (ImageView) temp4;

        View temp5 = findViewById(R.id.player_loading);
        layoutLoading = temp5;

        View temp6 = findViewById(R.id.tv_loading_speed);
        tvLoadingSpeed = (TextView) temp6;

        View temp7 = findViewById(R.id.tv_title);
        tvTitle = (TextView) temp7;

        View temp8 = findViewById(R.id.tv_rating);
        tvRating = (TextView) temp8;

        View temp9 = findViewById(R.id.tv_subtitle);
        tvSubtitle = (TextView) temp9;

        View temp10 = findViewById(R.id.tv_genres_list);
        tvGenresList = (TextView) temp10;

        View temp11 = findViewById(R.id.tv_director);
        tvDirector = (TextView) temp11;

        View temp12 = findViewById(R.id.tv_cast);
        tvCast = (TextView) temp12;

        View temp13 = findViewById(R.id.tv_synopsis);
        tvSynopsis = (TextView) temp13;

        View temp14 = findViewById(R.id.btn_language);
        TextView tvLang = (TextView) temp14;

        View temp15 = findViewById(R.id.btn_resolution);
        TextView tvRes = (TextView) temp15;

        View temp16 = findViewById(R.id.btn_favorite);
        btnFavorite = (TextView) temp16;

        View temp17 = findViewById(R.id.btn_feedback);
        btnFeedback = (TextView) temp17;

        View temp18 = findViewById(R.id.layout_resume_overlay);
        resumeOverlay = temp18;

        View temp19 = findViewById(R.id.tv_resume_overlay_text);
        TextView tvResumeOverlayText = (TextView) temp19;

        View temp20 = findViewById(R.id.btn_resume_overlay_yes);
        resumeYesButton = temp20;

        View temp21 = findViewById(R.id.btn_resume_overlay_close);
        resumeCloseButton = temp21;

        // One ViewClickListener class serves all four buttons. Codes 0 to 3 pick the action for
        // the card, full screen, favorite and feedback.
        findViewById(R.id.card_player).setOnClickListener(new ViewClickListener(this, 0));

        findViewById(R.id.btn_full_screen).setOnClickListener(new ViewClickListener(this, 1));

        if (btnFavorite == null) {
            Checks.throwUninitialized("btnFavorite");
            throw null;
        }
        btnFavorite.setOnClickListener(new ViewClickListener(this, 2));

        if (btnFeedback == null) {
            Checks.throwUninitialized("btnFeedback");
            throw null;
        }
        btnFeedback.setOnClickListener(new ViewClickListener(this, 3));

        UnitVApp temp22 = UnitVApp.instance;
        // Media requests use the app's shared OkHttp client and send a desktop browser user agent
        // on every request.
        OkHttpClient temp25 = (OkHttpClient) ServiceLocator.getInstance().getHttpModule().client;
        OkHttpDataSource.Factory temp26 = new OkHttpDataSource.Factory(temp25);
        temp26.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
        // This factory is used only when this instance builds sharedPlayer. A reused player keeps
        // the factory of the instance that created it.
        DefaultMediaSourceFactory temp28 = new DefaultMediaSourceFactory(this);
        temp28.setDataSourceFactory(temp26);

        // ExoPlayer compartilhado entre instâncias da tela
        if (sharedPlayer == null) {
            // setBufferDurationsMs checks each threshold against the ones it must not undercut.
            DefaultAllocator temp41 = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
            // Buffering keeps at least 15000 ms and at most 30000 ms of media. It needs 2500 ms
            // buffered to start and 5000 ms to resume after a stall. Both start thresholds stay
            // under the 15000 ms minimum, and the minimum stays under the 30000 ms maximum.
            DefaultLoadControl temp29 = new DefaultLoadControl.Builder().setAllocator(temp41).setBufferDurationsMs(15000, 30000, 2500, 5000).build();
            ExoPlayer.Builder temp42 = new ExoPlayer.Builder(this);
            temp42.setMediaSourceFactory(temp28);
            temp42.setLoadControl(temp29);
            sharedPlayer = temp42.build();
        }

        player = sharedPlayer;
        // When a second instance binds the shared player, it takes it away from the older view.
        // onResume rebinds it when this view has lost the player.
        getPlayerView().setPlayer(player);

        // Created here but not attached. onResume attaches it and onPause and onDestroy detach it.
        PlaybackEventHandler temp43 = new PlaybackEventHandler(this, 1);
        playerListener = temp43;

        // A missing STREAM_ID leaves -1, so savePlaybackPosition never writes progress for it.
        int temp44 = getIntent().getIntExtra("STREAM_ID", -1);
        streamId = temp44;
        String movieName = getIntent().getStringExtra("MOVIE_NAME");
        String movieStr = movieName != null ? movieName : "";
        streamIcon = getIntent().getStringExtra("STREAM_ICON");
        String containerValue = getIntent().getStringExtra("CONTAINER");
        String containerStr = containerValue != null ? containerValue : "mp4";
        containerExtension = containerStr;
        String catValue = getIntent().getStringExtra("CATEGORY_ID");
        String catStr = catValue != null ? catValue : "";
        categoryId = catStr;

        isRestricted = isRestrictedCategory(catStr);
        ContentType contentType = ContentType.VOD;
        boolean temp50 = HistoryStore.isFavorite(this, streamId, contentType);
        isFavorite = temp50;
        updateFavoriteIcon();
        startPlayback(streamId, movieStr, streamIcon, containerExtension);
        // Records the same id, name, icon, container and category in history right after playback
        // starts.
        HistoryStore.addToHistory(this, new HistoryItem(
            streamId,
            movieStr,
            streamIcon,
            contentType,
            0L,
            containerExtension,
            categoryId,
            16,
            null
        ));
    }

    /**
     * The position is saved before player is nulled and before the shared player may be released.
     * In the other order, savePlaybackPosition would find no player and skip the save.
     */
    @Override
    public final void onDestroy() {
        delayHandler.removeCallbacks(retryRunnable);
        dismissResumeDialog();
        stopSpeedMonitor();
        savePlaybackPosition();

        PlaybackEventHandler listener = playerListener;
        if (listener != null) {
            ExoPlayer currentPlayer = player;
            if (currentPlayer != null) {
                currentPlayer.removeListener(listener);
            }
        }

        playerListener = null;
        // Clears the static reference only when it still points at this instance.
        if (Checks.areEqual(currentActivity, this)) {
            currentActivity = null;
        }

        // The shared player is released when the last live instance is destroyed, and the next
        // onCreate builds a new one.
        liveInstances--;
        // Clamped at zero so the count cannot go negative. Once no instances remain, the player is
        // released and nulled, and the next onCreate builds a fresh one.
        if (liveInstances <= 0) {
            liveInstances = 0;
            ExoPlayer temp51 = sharedPlayer;
            if (temp51 != null) {
                temp51.release();
            }
            sharedPlayer = null;
        }
        // This instance drops its reference even when the shared player stays alive for another
        // instance.
        player = null;

        // Limpar cache do Glide ao sair da tela
        Glide.get(this).clearMemory();

        super.onDestroy();
    }

    /**
     * Undoes onResume. It removes the Cast and player listeners, pauses the shared player unless
     * full screen is opening, resets that flag and saves progress.
     */
    @Override
    public final void onPause() {
        super.onPause();
        delayHandler.removeCallbacks(retryRunnable);
        dismissResumeDialog();
        stopSpeedMonitor();

        // Exceptions from the Cast session manager are swallowed so pausing always continues.
        try {
            CastContext sessions = castContext;
            if (sessions != null) {
                Preconditions.checkMainThread();
                SessionManager sessionManager = sessions.getSessionManager();
                if (sessionManager != null) {
                    sessionManager.removeSessionManagerListener(castCallback);
                }
            }
        } catch (Exception ex) {
        }

        PlaybackEventHandler playerListener2 = playerListener;
        if (playerListener2 != null) {
            ExoPlayer currentPlayer = player;
            if (currentPlayer != null) {
                currentPlayer.removeListener(playerListener2);
            }
        }

        // Não mate o player ao abrir o modo tela cheia
        if (!launchingFullScreen) {
            ExoPlayer currentPlayer = player;
            if (currentPlayer != null) {
                currentPlayer.setPlayWhenReady(false);
            }
        }
        launchingFullScreen = false;

        savePlaybackPosition();
    }

    /**
     * Re-registers the Cast listener. It removes and then adds the player listener so it is
     * attached exactly once even when it was never removed. Then it either hands playback to Cast
     * or decides whether local playback starts.
     */
    @Override
    public final void onResume() {
        super.onResume();

        launchingFullScreen = false;
        try {
            CastContext sessions = castContext;
            if (sessions != null) {
                Preconditions.checkMainThread();
                SessionManager sessionManager = sessions.getSessionManager();
                if (sessionManager != null) {
                    sessionManager.addSessionManagerListener(castCallback);
                }
            }
        } catch (Exception ex) {
        }

        if (player != null && !Checks.areEqual(getPlayerView().getPlayer(), player)) {
            getPlayerView().setPlayer(player);
        }

        PlaybackEventHandler playerListener2 = playerListener;
        if (playerListener2 != null) {
            ExoPlayer currentPlayer = player;
            if (currentPlayer != null) {
                currentPlayer.removeListener(playerListener2);
            }
            ExoPlayer currentPlayer2 = player;
            if (currentPlayer2 != null) {
                currentPlayer2.addListener(playerListener2);
            }
        }

        // Verifica se está conectado a um dispositivo de cast
        CastContext castCtx = castContext;
        CastSession castSession = null;
        if (castCtx != null) {
            Preconditions.checkMainThread();
            SessionManager sessionManager = castCtx.getSessionManager();
            if (sessionManager != null) {
                castSession = sessionManager.getCurrentCastSession();
            }
        }
        // When casting, the local player pauses and the current movie is sent to the receiver from
        // the local position, since position 0 is passed.
        boolean isCasting = castSession != null && castSession.isConnected();

        if (isCasting) {
            // Parar player local durante o cast
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            if (videoUrl.length() > 0) {
                String url = videoUrl;
                if (tvTitle == null) {
                    Checks.throwUninitialized("tvTitle");
                    throw null;
                }
                String title = tvTitle.getText().toString();
                String icon = streamIcon;
                castMedia(castSession, url, title, icon, 0L);
            }
        } else {
            // While the resume dialog is showing, the dialog decides playback. Otherwise a saved
            // position under 3000 ms starts playback, so 2500 ms plays. A position of 60000 ms
            // stays paused unless autoPlay is set.
            Dialog dialog = resumeDialog;
            if (dialog == null || !dialog.isShowing()) {
                String key = UseCaseConfigUtils.prefixed(streamId, "vod_");
                long saved = getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getLong(key, 0L);
                if (saved < 3000L) {
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                } else if (autoPlay) {
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        // Saves again so a stop with no pause-time save in between still records the position.
        savePlaybackPosition();
        super.onStop();
    }

    /**
     * Passes each listed pressure level through to Glide's own trimMemory. Levels not in the list
     * do nothing here.
     */
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Liberar memória do Glide conforme pressão do sistema
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE ||
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL ||
            level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN ||
            level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ||
            level == ComponentCallbacks2.TRIM_MEMORY_MODERATE ||
            level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            Glide.get(this).trimMemory(level);
        }
    }

    /**
     * Uses the platform's big star on or off drawable, placed at the start edge of the favorite
     * button.
     */
    public final void updateFavoriteIcon() {
        if (btnFavorite == null) {
            Checks.throwUninitialized("btnFavorite");
            throw null;
        }
        int drawable;
        if (isFavorite) {
            drawable = android.R.drawable.btn_star_big_on;
        } else {
            drawable = android.R.drawable.btn_star_big_off;
        }
        btnFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    /**
     * Sends a movie-type metadata entry with the title and an optional image. The content type is
     * always "video/mp4" and the stream duration is unknown (-1). A position of 0 or less is
     * replaced by the local player's position. For example, 0 with the local player at 95,000 ms
     * starts the receiver at 95,000 ms.
     */
    public final void castMedia(final CastSession castSession, final String contentId, final String title, final String iconUrl, final long position) {
        final MediaMetadata mediaMetadata = new MediaMetadata(1);
        mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
        if (iconUrl != null && iconUrl.length() != 0) {
            final Uri parse = Uri.parse(iconUrl);
            mediaMetadata.addImage(new WebImage(parse, 0, 0));
        }
        final MediaInfo mediaInfo = new MediaInfo.Builder(contentId).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mp4").setMetadata(mediaMetadata).setStreamDuration(-1L).build();
        long position2 = position;
        if (position2 <= 0L) {
            ExoPlayer currentPlayer = player;
            position2 = currentPlayer != null ? currentPlayer.getCurrentPosition() : 0L;
        }
        Preconditions.checkMainThread();
        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        // With no remote client nothing is loaded, but the local player is still paused below.
        if (remoteMediaClient != null) {
            remoteMediaClient.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(Boolean.TRUE).setCurrentTime(position2).setPlaybackRate(1.0).build());
        }
        ExoPlayer currentPlayer2 = player;
        if (currentPlayer2 != null) {
            currentPlayer2.setPlayWhenReady(false);
        }
    }

    /**
     * Does nothing until AppSession.movies is loaded and non-empty. Every call starts a new thread
     * running DispatchTask, which receives the movie list, this activity and the RecyclerView.
     */
    public final void loadSuggestions() {
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_suggested);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (AppSession.moviesLoaded) {
            final List movies = AppSession.movies;
            if (!movies.isEmpty()) {
                final Thread thread = new Thread(new DispatchTask(movies, this, recyclerView, 20));
                thread.start();
            }
        }
    }

    /**
     * Skips saving when there is no valid stream id or no player, as happens after onDestroy has
     * cleared it. The key matches the one read in startPlayback, onResume and openPlayerActivity.
     */
    public final void savePlaybackPosition() {
        if (streamId > 0) {
            ExoPlayer currentPlayer = player;
            if (currentPlayer != null) {
                String key = UseCaseConfigUtils.prefixed(streamId, "vod_");
                ExoPlayer appLog = currentPlayer;
                PlaybackReporter.saveProgress(this, key, appLog.getCurrentPosition(), appLog.getDuration());
            }
        }
    }

    /**
     * The baseline uses this app's received bytes and falls back to the whole device's count when
     * the per-UID statistic is unsupported. The first speedRunnable tick runs after 1000 ms.
     */
    public final void startSpeedMonitor() {
        if (speedMonitoring) return;
        speedMonitoring = true;

        int uid = android.os.Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        if (rx == TrafficStats.UNSUPPORTED) {
            rx = TrafficStats.getTotalRxBytes();
        }
        startRxBytes = rx;
        startTimeMillis = System.currentTimeMillis();

        mainHandler.removeCallbacks(speedRunnable);
        mainHandler.postDelayed(speedRunnable, 1000L);
    }

    public final void stopSpeedMonitor() {
        speedMonitoring = false;
        mainHandler.removeCallbacks(speedRunnable);
    }

    /**
     * Throws via Checks when called before onCreate has bound the view.
     */
    public final PlayerView getPlayerView() {
        PlayerView playerView = this.playerView;
        if (playerView == null) {
            Checks.throwUninitialized("playerView");
            throw null;
        }
        return playerView;
    }

    /**
     * Cancels the countdown before dismissing, so it does not go on after the dialog is gone. Both
     * fields keep their objects afterwards.
     */
    public final void dismissResumeDialog() {
        CountDownTimer countDownTimer = resumeCountdown;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AlertDialog dialog = resumeDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sets launchingFullScreen first so the onPause that follows leaves the player running. The
     * current position wins when it is 3000 ms or more, or when the saved one is under 3000 ms. So
     * current 45000 gives 45000, current 1200 with saved 60000 gives 60000, and current 1200 with
     * saved 2000 gives 1200.
     */
    public final void openPlayerActivity() {
        launchingFullScreen = true;
        final String key = UseCaseConfigUtils.prefixed(this.streamId, "vod_");
        final SharedPreferences sharedPreferences = this.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE);
        long currentPosition = 0L;
        final long savedPosition = sharedPreferences.getLong(key, 0L);
        final ExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPosition = currentPlayer.getCurrentPosition();
        }
        long startPosition = currentPosition >= 3000L || savedPosition < 3000L ? currentPosition : savedPosition;
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("VIDEO_URL", this.videoUrl);
        intent.putExtra("START_POSITION", startPosition);
        intent.putExtra("VOD_STREAM_ID", this.streamId);
        if (this.tvTitle == null) {
            Checks.throwUninitialized("tvTitle");
            throw null;
        }
        intent.putExtra("STREAM_TITLE", this.tvTitle.getText().toString());
        intent.putExtra("STREAM_ICON", this.streamIcon);
        this.startActivity(intent);
    }
}

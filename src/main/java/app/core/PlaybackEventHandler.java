/*
 * Routes ExoPlayer listener callbacks to one of several playback screens, chosen by the kind
 * passed to the constructor: 0 MainActivity, 1 MovieDetailsActivity, 2 PlayerActivity, 3
 * SeriesDetailsActivity, 4 PlayerFragment, and any other value TvPlayerActivity. Four callbacks
 * act: play/pause changes, playback state changes, player errors and video size changes. Every
 * other override switches on kind with no cases. State changes drive the target's loading and
 * error views and, for kind 0 and the TV screen, a 2500 ms loading timeout task kept on the
 * target. For kinds 1 to 3, errors retry I/O failures a bounded number of times before showing the
 * error view, with counters that READY resets; the other kinds hand errors to a task or method on
 * the target.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.PlayerActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.mobile.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance serves one screen. Each acting branch casts target to the type its kind selects, so
 * a target of another type fails with ClassCastException the first time such a branch runs.
 */
public final class PlaybackEventHandler implements Player.Listener {
    /**
     * Selects the branch in every callback. Values outside 0 to 4 all take the default branches,
     * which cast target to TvPlayerActivity wherever they act.
     */
    public final int kind;
    public final Object target;
    /**
     * Retry counter for kind 2 only, held on this handler rather than on the activity, so it lasts
     * as long as this listener. onPlayerError raises it once per immediate I/O retry, and
     * onPlaybackStateChanged clears it on READY.
     */
    private int engineRetryCount;

    private final void onAttributesEvent1(AudioAttributes attributes) {
    }

    private final void onAttributesEvent2(AudioAttributes attributes) {
    }

    private final void onAttributesEvent3(AudioAttributes attributes) {
    }

    private final void onAttributesEvent4(AudioAttributes attributes) {
    }

    private final void onAttributesEvent5(AudioAttributes attributes) {
    }

    private final void onAttributesEvent6(AudioAttributes attributes) {
    }

    private final void onCueEvent1(CueGroup cues) {
    }

    private final void onCueEvent2(CueGroup cues) {
    }

    private final void onCueEvent3(CueGroup cues) {
    }

    private final void onCueEvent4(CueGroup cues) {
    }

    private final void onCueEvent5(CueGroup cues) {
    }

    private final void onCueEvent6(CueGroup cues) {
    }

    private final void onErrorEvent1(PlaybackException error) {
    }

    private final void onErrorEvent2(PlaybackException error) {
    }

    private final void onErrorEvent3(PlaybackException error) {
    }

    private final void onErrorEvent4(PlaybackException error) {
    }

    private final void onErrorEvent5(PlaybackException error) {
    }

    private final void onErrorEvent6(PlaybackException error) {
    }

    private final void onFlag1(boolean flag) {
    }

    private final void onFlag10(boolean flag) {
    }

    private final void onFlag11(boolean flag) {
    }

    private final void onFlag12(boolean flag) {
    }

    private final void onFlag13(boolean flag) {
    }

    private final void onFlag14(boolean flag) {
    }

    private final void onFlag15(boolean flag) {
    }

    private final void onFlag16(boolean flag) {
    }

    private final void onFlag17(boolean flag) {
    }

    private final void onFlag18(boolean flag) {
    }

    private final void onFlag19(boolean flag) {
    }

    private final void onFlag2(boolean flag) {
    }

    private final void onFlag20(boolean flag) {
    }

    private final void onFlag21(boolean flag) {
    }

    private final void onFlag3(boolean flag) {
    }

    private final void onFlag4(boolean flag) {
    }

    private final void onFlag5(boolean flag) {
    }

    private final void onFlag6(boolean flag) {
    }

    private final void onFlag7(boolean flag) {
    }

    private final void onFlag8(boolean flag) {
    }

    private final void onFlag9(boolean flag) {
    }

    private final void onIndexFlag1(int i, boolean flag) {
    }

    private final void onIndexFlag10(int i, boolean flag) {
    }

    private final void onIndexFlag11(int i, boolean flag) {
    }

    private final void onIndexFlag12(int i, boolean flag) {
    }

    private final void onIndexFlag2(int i, boolean flag) {
    }

    private final void onIndexFlag3(int i, boolean flag) {
    }

    private final void onIndexFlag4(int i, boolean flag) {
    }

    private final void onIndexFlag5(int i, boolean flag) {
    }

    private final void onIndexFlag6(int i, boolean flag) {
    }

    private final void onIndexFlag7(int i, boolean flag) {
    }

    private final void onIndexFlag8(int i, boolean flag) {
    }

    private final void onIndexFlag9(int i, boolean flag) {
    }

    private final void onInfoEvent1(DeviceInfo deviceInfo) {
    }

    private final void onInfoEvent2(DeviceInfo deviceInfo) {
    }

    private final void onInfoEvent3(DeviceInfo deviceInfo) {
    }

    private final void onInfoEvent4(DeviceInfo deviceInfo) {
    }

    private final void onInfoEvent5(DeviceInfo deviceInfo) {
    }

    private final void onInfoEvent6(DeviceInfo deviceInfo) {
    }

    private final void onItemEvent1(MediaItem mediaItem, int i) {
    }

    private final void onItemEvent2(MediaItem mediaItem, int i) {
    }

    private final void onItemEvent3(MediaItem mediaItem, int i) {
    }

    private final void onItemEvent4(MediaItem mediaItem, int i) {
    }

    private final void onItemEvent5(MediaItem mediaItem, int i) {
    }

    private final void onItemEvent6(MediaItem mediaItem, int i) {
    }

    private final void onListEvent1(List list) {
    }

    private final void onListEvent2(List list) {
    }

    private final void onListEvent3(List list) {
    }

    private final void onListEvent4(List list) {
    }

    private final void onListEvent5(List list) {
    }

    private final void onListEvent6(List list) {
    }

    private final void onMetadataEvent1(Metadata metadata) {
    }

    private final void onMetadataEvent2(Metadata metadata) {
    }

    private final void onMetadataEvent3(Metadata metadata) {
    }

    private final void onMetadataEvent4(Metadata metadata) {
    }

    private final void onMetadataEvent5(Metadata metadata) {
    }

    private final void onMetadataEvent6(Metadata metadata) {
    }

    private final void onMetadataEventB1(MediaMetadata mediaDetails) {
    }

    private final void onMetadataEventB2(MediaMetadata mediaDetails) {
    }

    private final void onMetadataEventB3(MediaMetadata mediaDetails) {
    }

    private final void onMetadataEventB4(MediaMetadata mediaDetails) {
    }

    private final void onMetadataEventB5(MediaMetadata mediaDetails) {
    }

    private final void onMetadataEventB6(MediaMetadata mediaDetails) {
    }

    private final void onParamsEvent1(PlaybackParameters playbackSettings) {
    }

    private final void onParamsEvent2(PlaybackParameters playbackSettings) {
    }

    private final void onParamsEvent3(PlaybackParameters playbackSettings) {
    }

    private final void onParamsEvent4(PlaybackParameters playbackSettings) {
    }

    private final void onParamsEvent5(PlaybackParameters playbackSettings) {
    }

    private final void onParamsEvent6(PlaybackParameters playbackSettings) {
    }

    private final void onPositionEvent1(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
    }

    private final void onPositionEvent2(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
    }

    private final void onPositionEvent3(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
    }

    private final void onPositionEvent4(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
    }

    private final void onPositionEvent5(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
    }

    private final void onPositionEvent6(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
    }

    private final void onSizeEvent1(int i, int i2) {
    }

    private final void onSizeEvent2(int i, int i2) {
    }

    private final void onSizeEvent3(int i, int i2) {
    }

    private final void onSizeEvent4(int i, int i2) {
    }

    private final void onSizeEvent5(int i, int i2) {
    }

    private final void onSizeEvent6(int i, int i2) {
    }

    private final void onSpeedEvent1(float f) {
    }

    private final void onSpeedEvent2(float f) {
    }

    private final void onSpeedEvent3(float f) {
    }

    private final void onSpeedEvent4(float f) {
    }

    private final void onSpeedEvent5(float f) {
    }

    private final void onSpeedEvent6(float f) {
    }

    private final void onStateEvent1(int i) {
    }

    private final void onStateEvent10(int i) {
    }

    private final void onStateEvent11(int i) {
    }

    private final void onStateEvent12(int i) {
    }

    private final void onStateEvent13(int i) {
    }

    private final void onStateEvent14(int i) {
    }

    private final void onStateEvent15(int i) {
    }

    private final void onStateEvent16(int i) {
    }

    private final void onStateEvent17(int i) {
    }

    private final void onStateEvent18(int i) {
    }

    private final void onStateEvent2(int i) {
    }

    private final void onStateEvent3(int i) {
    }

    private final void onStateEvent4(int i) {
    }

    private final void onStateEvent5(int i) {
    }

    private final void onStateEvent6(int i) {
    }

    private final void onStateEvent7(int i) {
    }

    private final void onStateEvent8(int i) {
    }

    private final void onStateEvent9(int i) {
    }

    private final void onTimelineEvent1(Timeline timeline) {
    }

    private final void onTimelineEvent2(Timeline timeline) {
    }

    private final void onTimelineEvent3(Timeline timeline) {
    }

    private final void onTimelineEvent4(Timeline timeline) {
    }

    private final void onTimelineEvent5(Timeline timeline) {
    }

    private final void onTimelineEvent6(Timeline timeline) {
    }

    private final void onTracksEvent1(Tracks trackGroups) {
    }

    private final void onTracksEvent2(Tracks trackGroups) {
    }

    private final void onTracksEvent3(Tracks trackGroups) {
    }

    private final void onTracksEvent4(Tracks trackGroups) {
    }

    private final void onTracksEvent5(Tracks trackGroups) {
    }

    private final void onTracksEvent6(Tracks trackGroups) {
    }

    private final void onVideoSizeEvent1(VideoSize renderConfig) {
    }

    private final void onVideoSizeEvent2(VideoSize renderConfig) {
    }

    private final void onVideoSizeEvent3(VideoSize renderConfig) {
    }

    private final void onVideoSizeEvent4(VideoSize renderConfig) {
    }

    private final void onVoidEvent1() {
    }

    private final void onVoidEvent2() {
    }

    private final void onVoidEvent3() {
    }

    private final void onVoidEvent4() {
    }

    private final void onVoidEvent5() {
    }

    private final void onVoidEvent6() {
    }

    /**
     * Argument order is target first, then kind. Both fields are final, so changing either needs a
     * new handler.
     */
    public PlaybackEventHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes attributes) {
        switch (this.kind) {
        }
    }

    @Override
    public void onCues(List list) {
        switch (this.kind) {
        }
    }

    @Override
    public void onCues(CueGroup cues) {
        switch (this.kind) {
        }
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        switch (this.kind) {
        }
    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean z) {
        switch (this.kind) {
        }
    }

    @Override
    public void onIsLoadingChanged(boolean flag) {
        switch (this.kind) {
        }
    }

    /**
     * Kinds 1 and 3 update the overlay play icon and kind 2 refreshes its own controls. Kind 0,
     * kind 4 and the TV screen ignore the change.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                return;
            case 1: {
                MovieDetailsActivity activity = (MovieDetailsActivity) target;
                ImageView playIcon = activity.ivPlayIcon;
                if (playIcon == null) {
                    // Each null check of a view field raises UninitializedPropertyAccessException
                    // naming the field, so a callback that arrives before the screen has bound its
                    // views fails with that name rather than with a NullPointerException. The
                    // throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlayIcon");
                    throw null;
                }
                // The play icon shows whenever playback stops, for any reason, and is hidden while
                // playing.
                playIcon.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
                // Only the start of playback clears the loading view and stops the speed monitor.
                // Pausing leaves the loading view as the state callbacks last set it.
                if (isPlaying) {
                    View layoutLoading = activity.layoutLoading;
                    if (layoutLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    layoutLoading.setVisibility(View.GONE);
                    activity.stopSpeedMonitor();
                }
                return;
            }
            case 2: {
                PlayerActivity activity = (PlayerActivity) target;
                activity.updatePlayState();
                return;
            }
            case 3: {
                // Same steps as kind 1, applied to the series screen's fields.
                SeriesDetailsActivity activity = (SeriesDetailsActivity) target;
                ImageView playIcon = activity.ivPlayIcon;
                if (playIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlayIcon");
                    throw null;
                }
                playIcon.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
                if (isPlaying) {
                    View layoutLoading = activity.layoutLoading;
                    if (layoutLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    layoutLoading.setVisibility(View.GONE);
                    activity.stopSpeedMonitor();
                }
                return;
            }
            // Kind 4 and the TV screen do not react to play/pause.
            default:
                return;
        }
    }

    @Override
    public void onAudioSessionIdChanged(int i) {
        switch (this.kind) {
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        switch (this.kind) {
        }
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaDetails) {
        switch (this.kind) {
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
        switch (this.kind) {
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean z, int i) {
        switch (this.kind) {
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackSettings) {
        switch (this.kind) {
        }
    }

    /**
     * Most branches map the four player states onto the target's loading UI. BUFFERING and READY
     * return early, and IDLE and ENDED share each branch's closing cleanup. Kind 2 funnels every
     * state into updatePlayState, and kind 4 forwards the state to the fragment.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Handler handler = activity.mainHandler;
                // BUFFERING shows the spinner and restarts the timeout. The stored task is removed
                // before a new one is posted, so a repeated BUFFERING replaces the timeout instead
                // of stacking a second one, and the 2500 ms always count from the latest
                // BUFFERING. If READY, IDLE, ENDED or an error comes first, the task is removed
                // and never runs.
                if (state == Player.STATE_BUFFERING) {
                    View playerLoading = activity.playerLoading;
                    if (playerLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                        throw null;
                    }
                    playerLoading.setVisibility(View.VISIBLE);
                    ActivityTask timeoutTask = activity.loadingTimeoutTask;
                    if (timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                    // The new task is kept in loadingTimeoutTask so that later callbacks can
                    // remove exactly this instance from the handler.
                    activity.loadingTimeoutTask = new ActivityTask(activity, 6);
                    handler.postDelayed(activity.loadingTimeoutTask, 2500L);
                    return;
                }
                // READY hides the spinner and cancels the timeout. Nulling the field tells the
                // next BUFFERING and onPlayerError that there is nothing to remove.
                if (state == Player.STATE_READY) {
                    View playerLoading = activity.playerLoading;
                    if (playerLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                        throw null;
                    }
                    playerLoading.setVisibility(View.GONE);
                    ActivityTask timeoutTask = activity.loadingTimeoutTask;
                    if (timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                    activity.loadingTimeoutTask = null;
                    return;
                }
                // Only IDLE and ENDED reach the shared cleanup below; any other state value
                // returns with nothing changed.
                if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
                    return;
                }
                View playerLoading = activity.playerLoading;
                if (playerLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                    throw null;
                }
                playerLoading.setVisibility(View.GONE);
                ActivityTask timeoutTask = activity.loadingTimeoutTask;
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                activity.loadingTimeoutTask = null;
                return;
            }
            case 1: {
                MovieDetailsActivity activity = (MovieDetailsActivity) target;
                // BUFFERING shows the loading view over a hidden play icon and starts the speed
                // monitor. READY, IDLE, ENDED, a final error and the start of playing each stop it
                // again.
                if (state == Player.STATE_BUFFERING) {
                    View layoutLoading = activity.layoutLoading;
                    if (layoutLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    layoutLoading.setVisibility(View.VISIBLE);
                    ImageView playIcon = activity.ivPlayIcon;
                    if (playIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivPlayIcon");
                        throw null;
                    }
                    playIcon.setVisibility(View.GONE);
                    activity.startSpeedMonitor();
                    return;
                }
                if (state == Player.STATE_READY) {
                    // READY resets the I/O retry counter, so each new stall gets the full three
                    // retries in onPlayerError again.
                    activity.attemptCount = 0;
                    View layoutLoading = activity.layoutLoading;
                    if (layoutLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    layoutLoading.setVisibility(View.GONE);
                    View playerError = activity.tvPlayerError;
                    if (playerError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                        throw null;
                    }
                    playerError.setVisibility(View.GONE);
                    activity.stopSpeedMonitor();
                    // Resume a saved position once the player is ready
                    Long pendingPosition = activity.pendingResumeMs;
                    // Positions under 3000 ms are not applied and stay pending. For example, 2500
                    // is kept, while 45000 is cleared first, then sought to, and playback resumes
                    // with the placeholder hidden. Clearing the field before seeking keeps any
                    // READY that follows the seek from seeking again.
                    if (pendingPosition != null && pendingPosition >= 3000L) {
                        activity.pendingResumeMs = null;
                        // Each step re-reads activity.player and skips it when null, so a missing
                        // player still leaves the pending position cleared and the placeholder
                        // hidden.
                        ExoPlayer player = activity.player;
                        if (player != null) {
                            long positionMs = pendingPosition;
                            player.seekTo(positionMs);
                        }
                        ExoPlayer player1 = activity.player;
                        if (player1 != null) {
                            player1.setPlayWhenReady(true);
                        }
                        ExoPlayer player2 = activity.player;
                        if (player2 != null) {
                            player2.setPlayWhenReady(true);
                        }
                        ImageView placeholder = activity.ivPlaceholder;
                        if (placeholder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivPlaceholder");
                            throw null;
                        }
                        placeholder.setVisibility(View.GONE);
                    }
                    return;
                }
                // IDLE and ENDED stop the spinner without touching the error view or the pending
                // position. IDLE after an error leaves the spinner as onPlayerError set it.
                if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
                    return;
                }
                View layoutLoading = activity.layoutLoading;
                if (layoutLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                    throw null;
                }
                // A null player skips the error check and counts as a normal stop, so the loading
                // view is hidden.
                if (state != Player.STATE_IDLE || activity.player == null || activity.player.getPlayerError() == null) {
                    layoutLoading.setVisibility(View.GONE);
                }
                activity.stopSpeedMonitor();
                return;
            }
            case 2: {
                PlayerActivity activity = (PlayerActivity) target;
                // Only engine 1 touches the loading and error views here. Every engine, including
                // that one, then gets updatePlayState, which for ENDED runs after playNextEpisode.
                if (activity.getSelectedPlayerEngine() == 1) {
                    View loading = activity.getLoadingIndicator();
                    if (loading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    // The indicator is visible in BUFFERING only and hidden in the other three
                    // states.
                    loading.setVisibility(state != Player.STATE_BUFFERING ? View.GONE : View.VISIBLE);
                    if (state == Player.STATE_READY) {
                        this.engineRetryCount = 0;
                        // READY also hides the error text that an earlier failed attempt left
                        // visible.
                        View playerError = activity.getErrorText();
                        if (playerError == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                            throw null;
                        }
                        playerError.setVisibility(View.GONE);
                    }
                    // The end of the stream starts the next episode before the play state is
                    // refreshed.
                    if (state == Player.STATE_ENDED) {
                        activity.playNextEpisode();
                    }
                }
                activity.updatePlayState();
                return;
            }
            case 3: {
                SeriesDetailsActivity activity = (SeriesDetailsActivity) target;
                // Mirrors kind 1 using the series screen's retryCount and lastSeekPosition. The
                // one difference is that the placeholder is hidden before playback resumes, not
                // after.
                if (state == Player.STATE_BUFFERING) {
                    View layoutLoading = activity.layoutLoading;
                    if (layoutLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    layoutLoading.setVisibility(View.VISIBLE);
                    ImageView playIcon = activity.ivPlayIcon;
                    if (playIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivPlayIcon");
                        throw null;
                    }
                    playIcon.setVisibility(View.GONE);
                    activity.startSpeedMonitor();
                    return;
                }
                if (state == Player.STATE_READY) {
                    activity.retryCount = 0;
                    View layoutLoading = activity.layoutLoading;
                    if (layoutLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    layoutLoading.setVisibility(View.GONE);
                    View playerError = activity.tvPlayerError;
                    if (playerError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                        throw null;
                    }
                    playerError.setVisibility(View.GONE);
                    activity.stopSpeedMonitor();
                    // Resume a saved position once the player is ready
                    Long pendingPosition = activity.lastSeekPosition;
                    if (pendingPosition != null && pendingPosition >= 3000L) {
                        activity.lastSeekPosition = null;
                        ExoPlayer player = activity.player;
                        if (player != null) {
                            long positionMs = pendingPosition;
                            player.seekTo(positionMs);
                        }
                        ImageView placeholder = activity.ivPlaceholder;
                        if (placeholder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivPlaceholder");
                            throw null;
                        }
                        placeholder.setVisibility(View.GONE);
                        ExoPlayer player1 = activity.player;
                        if (player1 != null) {
                            player1.setPlayWhenReady(true);
                        }
                        ExoPlayer player2 = activity.player;
                        if (player2 != null) {
                            player2.setPlayWhenReady(true);
                        }
                    }
                    return;
                }
                if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
                    return;
                }
                View layoutLoading = activity.layoutLoading;
                if (layoutLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                    throw null;
                }
                if (state != Player.STATE_IDLE || activity.player == null || activity.player.getPlayerError() == null) {
                    layoutLoading.setVisibility(View.GONE);
                }
                activity.stopSpeedMonitor();
                return;
            }
            case 4: {
                // The state is handed to the host activity's UI thread as a task that carries it.
                // With no host activity, the change is dropped.
                PlayerFragment fragment = (PlayerFragment) target;
                Activity activity = fragment.getHostActivity();
                if (activity != null) {
                    activity.runOnUiThread(new PlayerFragmentStateTask(fragment, state, 5));
                }
                return;
            }
            default: {
                TvPlayerActivity activity = (TvPlayerActivity) target;
                LoadingTask hideOverlayTask = activity.hideOverlayRunnable;
                Handler handler = activity.handler;
                // BUFFERING cancels any pending overlay hide, so a stall right after READY keeps
                // the overlay up. It then shows the overlay, spinner and info bar and restarts the
                // 2500 ms timeout the same way kind 0 does.
                if (state == Player.STATE_BUFFERING) {
                    handler.removeCallbacks(hideOverlayTask);
                    View loadingOverlay = activity.loadingOverlay;
                    if (loadingOverlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                        throw null;
                    }
                    loadingOverlay.setVisibility(View.VISIBLE);
                    View spinnerContainer = activity.loadingSpinnerContainer;
                    if (spinnerContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingSpinnerContainer");
                        throw null;
                    }
                    spinnerContainer.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.loading_info_bar).setVisibility(View.VISIBLE);
                    LoadingTask timeoutTask = activity.loadingTimeoutTask;
                    if (timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                    activity.loadingTimeoutTask = new LoadingTask(4, activity);
                    handler.postDelayed(activity.loadingTimeoutTask, 2500L);
                    return;
                }
                // READY hides only the spinner; the overlay stays until hideOverlayTask runs.
                // Removing that task first restarts the 4000 ms from this READY: READY at 0 ms and
                // again at 3000 ms hides the overlay at 7000 ms, not at 4000 ms.
                if (state == Player.STATE_READY) {
                    View spinnerContainer = activity.loadingSpinnerContainer;
                    if (spinnerContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingSpinnerContainer");
                        throw null;
                    }
                    spinnerContainer.setVisibility(View.GONE);
                    handler.removeCallbacks(hideOverlayTask);
                    handler.postDelayed(hideOverlayTask, 4000L);
                    LoadingTask timeoutTask = activity.loadingTimeoutTask;
                    if (timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                    activity.loadingTimeoutTask = null;
                    return;
                }
                if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
                    return;
                }
                // IDLE and ENDED hide the overlay at once and cancel the loading timeout.
                View loadingOverlay = activity.loadingOverlay;
                if (loadingOverlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                    throw null;
                }
                loadingOverlay.setVisibility(View.GONE);
                LoadingTask timeoutTask = activity.loadingTimeoutTask;
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                activity.loadingTimeoutTask = null;
                return;
            }
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        switch (this.kind) {
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Position handed to a retry. It stays 0 when the player reference is null at the time of
        // the error.
        long position = 0L;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // The timeout is cancelled so it cannot fire after the error. The follow-up task
                // is posted rather than run, so it runs on the main handler after this callback
                // returns.
                MainActivity activity = (MainActivity) target;
                Handler handler = activity.mainHandler;
                ActivityTask timeoutTask = activity.loadingTimeoutTask;
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                activity.loadingTimeoutTask = null;
                handler.post(new ActivityTask(activity, 7));
                return;
            }
            case 1: {
                MovieDetailsActivity activity = (MovieDetailsActivity) target;
                int errorCode = error.errorCode;
                // I/O errors are retried up to three times with an increasing delay
                if (2000 <= errorCode && errorCode < 2009) {
                    int retryCount = activity.attemptCount;
                    if (retryCount < 3) {
                        activity.attemptCount = retryCount + 1;
                        ExoPlayer player = activity.player;
                        if (player != null) {
                            // The position is read before retrying so that DetailsRetryTask can
                            // resume from there.
                            position = player.getCurrentPosition();
                        }
                        error.getMessage();
                        // The delay doubles per attempt: 1 shifted by (count - 1), times 1000,
                        // gives 1000 ms, 2000 ms and 4000 ms for attempts 1 to 3. A fourth I/O
                        // error, with the count already at 3, skips this block and shows the error
                        // view. The count returns to 0 only on READY.
                        long delayMs = (1 << (activity.attemptCount - 1)) * 1000L;
                        View layoutLoading = activity.layoutLoading;
                        if (layoutLoading == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                            throw null;
                        }
                        layoutLoading.setVisibility(View.VISIBLE);
                        View playerError = activity.tvPlayerError;
                        if (playerError == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                            throw null;
                        }
                        playerError.setVisibility(View.GONE);
                        // The retry is posted through a fresh main-looper Handler, so
                        // removeCallbacks on any handler the activity holds cannot cancel it. The
                        // last argument is 0 here and 1 in the series branch.
                        new Handler(Looper.getMainLooper()).postDelayed(new DetailsRetryTask(activity, position, 0), delayMs);
                        return;
                    }
                }
                // Reached by non-I/O errors and once three retries are used up. The loading view
                // gives way to the error text, and the speed monitor stops.
                View layoutLoading = activity.layoutLoading;
                if (layoutLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                    throw null;
                }
                layoutLoading.setVisibility(View.GONE);
                View playerError = activity.tvPlayerError;
                if (playerError == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                    throw null;
                }
                playerError.setVisibility(View.VISIBLE);
                activity.stopSpeedMonitor();
                return;
            }
            case 2: {
                PlayerActivity activity = (PlayerActivity) target;
                if (activity.getSelectedPlayerEngine() == 1) {
                    int errorCode = error.errorCode;
                    // I/O errors: prepare again and continue from the current position
                    if (2000 <= errorCode && errorCode < 2009 && this.engineRetryCount < 3) {
                        this.engineRetryCount++;
                        // In mode 1 up to three I/O errors in a row are retried immediately, with
                        // no delay; the count resets on READY. The player is prepared again, seeks
                        // to the position read before prepare(), and resumes.
                        ExoPlayer player = activity.getPlayer();
                        if (player != null) {
                            position = player.getCurrentPosition();
                        }
                        ExoPlayer player1 = activity.getPlayer();
                        if (player1 != null) {
                            player1.prepare();
                        }
                        ExoPlayer player2 = activity.getPlayer();
                        if (player2 != null) {
                            player2.seekTo(position);
                        }
                        ExoPlayer player3 = activity.getPlayer();
                        if (player3 != null) {
                            player3.setPlayWhenReady(true);
                        }
                        return;
                    }
                }
                // Other playbackModes, non-I/O errors and exhausted retries show the error view.
                // Nothing is retried.
                View loading = activity.getLoadingIndicator();
                if (loading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                loading.setVisibility(View.GONE);
                View playerError = activity.getErrorText();
                if (playerError == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                    throw null;
                }
                playerError.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                // Mirrors kind 1 using the series screen's retryCount, with the same 1000, 2000
                // and 4000 ms delays and retry task variant 1.
                SeriesDetailsActivity activity = (SeriesDetailsActivity) target;
                int errorCode = error.errorCode;
                // I/O errors are retried up to three times with an increasing delay
                if (2000 <= errorCode && errorCode < 2009) {
                    int retryCount = activity.retryCount;
                    if (retryCount < 3) {
                        activity.retryCount = retryCount + 1;
                        ExoPlayer player = activity.player;
                        if (player != null) {
                            position = player.getCurrentPosition();
                        }
                        error.getMessage();
                        long delayMs = (1 << (activity.retryCount - 1)) * 1000L;
                        View layoutLoading = activity.layoutLoading;
                        if (layoutLoading == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                            throw null;
                        }
                        layoutLoading.setVisibility(View.VISIBLE);
                        View playerError = activity.tvPlayerError;
                        if (playerError == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                            throw null;
                        }
                        playerError.setVisibility(View.GONE);
                        new Handler(Looper.getMainLooper()).postDelayed(new DetailsRetryTask(activity, position, 1), delayMs);
                        return;
                    }
                }
                View layoutLoading = activity.layoutLoading;
                if (layoutLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                    throw null;
                }
                layoutLoading.setVisibility(View.GONE);
                View playerError = activity.tvPlayerError;
                if (playerError == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                    throw null;
                }
                playerError.setVisibility(View.VISIBLE);
                activity.stopSpeedMonitor();
                return;
            }
            case 4: {
                // The fragment's own timeout is cancelled before its error handling runs. Unlike
                // state changes, this path calls the handling directly instead of through
                // runOnUiThread.
                PlayerFragment fragment = (PlayerFragment) target;
                PlayerFragmentTask timeoutTask = fragment.loadingTimeoutTask;
                if (timeoutTask != null) {
                    fragment.handler.removeCallbacks(timeoutTask);
                }
                fragment.loadingTimeoutTask = null;
                PlayerFragment.handlePlaybackError(fragment);
                return;
            }
            default: {
                // The retry task is stored in pendingRetry before it is posted, because the
                // assignment is evaluated as post's argument. The activity therefore holds a
                // reference to the exact task already queued.
                TvPlayerActivity activity = (TvPlayerActivity) target;
                Handler handler = activity.handler;
                LoadingTask timeoutTask = activity.loadingTimeoutTask;
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                activity.loadingTimeoutTask = null;
                handler.post(activity.pendingRetry = new LoadingTask(5, activity));
                return;
            }
        }
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackError) {
        switch (this.kind) {
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        switch (this.kind) {
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        switch (this.kind) {
        }
    }

    @Override
    public void onRepeatModeChanged(int i) {
        switch (this.kind) {
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean flag) {
        switch (this.kind) {
        }
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean flag) {
        switch (this.kind) {
        }
    }

    @Override
    public void onSurfaceSizeChanged(int i, int i2) {
        switch (this.kind) {
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        switch (this.kind) {
        }
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {
        switch (this.kind) {
        }
    }

    /**
     * Only kind 2 with engine 1, and the TV screen, react. Kinds 0, 1, 3 and 4 ignore the new
     * size.
     */
    @Override
    public void onVideoSizeChanged(VideoSize renderConfig) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2: {
                PlayerActivity activity = (PlayerActivity) target;
                if (activity.getSelectedPlayerEngine() == 1) {
                    // The chosen aspect mode is reapplied on every size report, so a stream that
                    // changes resolution keeps it. Mode 2 passes -1.0f, mode 3 passes 16/9 as
                    // 1.7777778f, mode 4 passes 4/3 as 1.3333334f, and other modes change nothing.
                    switch (activity.getAspectRatioMode()) {
                        case 2:
                            activity.applyAspectRatio(-1.0f);
                            return;
                        case 3:
                            activity.applyAspectRatio(1.7777778f);
                            return;
                        case 4:
                            activity.applyAspectRatio(1.3333334f);
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            case 3:
            case 4:
                break;
            // Same mapping for the TV screen, read from its field without any engine check.
            default: {
                TvPlayerActivity activity = (TvPlayerActivity) target;
                switch (activity.aspectRatioMode) {
                    case 2:
                        activity.applyAspectRatio(-1.0f);
                        break;
                    case 3:
                        activity.applyAspectRatio(1.7777778f);
                        break;
                    case 4:
                        activity.applyAspectRatio(1.3333334f);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onVolumeChanged(float f) {
        switch (this.kind) {
        }
    }
}

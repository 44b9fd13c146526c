/*
 * Plays one stream full-screen, whether a live channel, a movie or a series episode, on either an
 * ExoPlayer or the platform VideoView, chosen by selectedPlayerEngine. onCreate reads the server
 * credentials from preferences and the stream details from the intent, works out a progress key
 * and a resume position, and calls startPlayback. startPlayback either takes over a player left by
 * MovieDetailsActivity or SeriesDetailsActivity or builds a new ExoPlayer; playEpisodeAt and
 * selectPlayerEngine later reload that player or the VideoView with a new URL or engine. Remote
 * and keyboard keys go through dispatchKeyEvent, which shows and hides the custom controller, adds
 * up a seek target while a seek key is held, and applies it when the key is released. Progress
 * goes to the playback_progress_v1 preferences under progressKey on pause, stop, destroy and
 * episode change, and the methods that touch playback branch on selectedPlayerEngine.
 */
package com.lanvefen

import android.content.Context
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.MediaInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvefen.mobile.R
import com.google.android.gms.cast.framework.CastSession as ActiveCastSession
import app.core.BaseActivity
import app.core.BlockStatus as BlockManager
import androidx.media3.exoplayer.upstream.DefaultAllocator as BufferAllocator
import androidx.media3.exoplayer.DefaultLoadControl as BufferConfig
import com.google.android.gms.cast.framework.CastButtonFactory as CastButtonHelper
import com.google.android.gms.cast.framework.CastContext as CastContextHolder
import com.google.android.gms.cast.MediaLoadRequestData as CastLoadRequest
import com.google.android.gms.cast.MediaMetadata as CastMediaMetadata
import com.google.android.gms.common.images.WebImage as CastWebImage
import lib.CompatCallback
import lib.ControlsRunnable
import lib.EpisodeLauncher
import lib.EpisodeRetryAction
import androidx.media3.exoplayer.ExoPlayer as ExoPlayerCore
import okhttp3.OkHttpClient as HttpClient
import androidx.media3.datasource.okhttp.OkHttpDataSource.Factory as HttpDataSourceFactory
import androidx.core.view.ViewCompat as InsetsApi
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import lib.InsetsListener
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory as MediaSourceFactory
import lib.MonitorRunnable
import app.core.PlaybackEventHandler
import androidx.media3.common.MediaItem as PlaybackItem
import app.core.PlaybackReporter as PlaybackProgressStore
import lib.PlaybackRetryAction
import androidx.media3.exoplayer.ExoPlayer.Builder as PlayerBuilder
import lib.PlayerClickListener
import app.core.SeekBarChangeHandler as SeekBarListener
import app.core.ServiceLocator
import com.google.android.gms.common.internal.Preconditions as ThreadUtils
import lib.UiRunnable
import lib.VideoCompletionListener
import lib.VideoErrorListener
import lib.VideoPreparedListener
import app.core.ViewCompatCache
import lib.WindowAttributesHelper
import androidx.core.view.WindowCompat as WindowFitHelper

class PlayerActivity : BaseActivity() {
    /**
     * Set by the first seekBy of a key hold, in either direction. While it is true, later seekBy
     * calls add to seekTargetPositionMs instead of starting again from the playback position, and
     * the matching key release in dispatchKeyEvent applies the seek.
     */
    var isSeekingForwardKeyPressed = false
    /**
     * True when the intent carries neither a positive VOD id nor a positive series id. It turns
     * seekBy into a no-op, and onCreate hides the time and seek views.
     */
    var isLiveStream = false
    var player: ExoPlayer? = null
    var playerListener: PlaybackEventHandler? = null
    /**
     * Set in onCreate to the larger of the stored progress and the START_POSITION extra.
     * playEpisodeAt replaces it with the new episode's stored position.
     */
    var resumePositionMs = 0L
    /**
     * Pending seek position in milliseconds. seekBy keeps it within 0..duration, and it is only
     * applied to the player when the key is released.
     */
    var seekTargetPositionMs = 0L
    lateinit var playerView: PlayerView
    lateinit var videoView: VideoView
    lateinit var loadingIndicator: ProgressBar
    lateinit var errorText: TextView
    /**
     * Used by fill mode for the VideoView only when it is positive. Otherwise applyAspectRatio
     * keeps the ratio taken from ExoPlayer or its 16:9 default.
     */
    var videoAspectRatio = 0f
    lateinit var speedText: TextView
    lateinit var seekPreviewCard: View
    lateinit var seekPreviewTimeText: TextView
    lateinit var controllerLayout: View
    lateinit var posterView: ImageView
    lateinit var currentTimeText: TextView
    lateinit var durationText: TextView
    lateinit var seekBar: SeekBar
    lateinit var titleText: TextView
    lateinit var touchOverlay: View
    lateinit var backButton: View
    lateinit var playPauseButton: TextView
    lateinit var prevEpisodeButton: TextView
    lateinit var nextEpisodeSkipButton: TextView
    /**
     * Stays null if getting the shared cast instance threw in onCreate; onResume and onPause then
     * skip registering castCallback.
     */
    var castContext: CastContextHolder? = null
    lateinit var mediaRouteButton: MediaRouteButton
    /**
     * Registered with the cast session manager in onResume and removed in onPause, so it only gets
     * events while this screen is in the foreground.
     */
    val castCallback = CompatCallback(this, 15)
    lateinit var optionsOverlay: View
    lateinit var ratioNormalButton: TextView
    lateinit var ratioFullButton: TextView
    lateinit var ratio16x9Button: TextView
    lateinit var ratio4x3Button: TextView
    lateinit var engine1Button: TextView
    lateinit var engine2Button: TextView
    lateinit var nextEpisodeButton: TextView
    /**
     * Either "vod_<id>" or "series_<seriesId>_<episodeId>". It is null for live streams, and
     * saveProgress then writes nothing.
     */
    var progressKey: String? = null
    /**
     * Trailing slashes are removed in onCreate so that playEpisodeAt can join it with
     * "/series/..." without getting a double slash.
     */
    var serverUrl = ""
    var username = ""
    var password = ""
    /**
     * Parsed from the SERIES_EPISODES_JSON extra. With fewer than two entries, the episode
     * navigation buttons stay hidden.
     */
    var seriesEpisodes: List<SeriesEpisodeRef> = emptyList()
    var seriesId = -1
    /**
     * Despite its name, holds the id of the episode now playing. findCurrentEpisodeIndex looks it
     * up in seriesEpisodes, and saveProgress stores it as the series' last episode.
     */
    var currentNextEpisodeId: String? = null
    var isPlayerActivityResumed = false
    /**
     * Stops playNextEpisode from launching the next episode twice for one ending. playEpisodeAt
     * clears it once the new episode is set up.
     */
    var nextEpisodeTriggered = false
    /**
     * Main-thread handler for the hide, seek-end, play-state and speed runnables. onDestroy clears
     * all of its callbacks.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Baseline for the speed monitor, set in onCreate. If per-app counters are unsupported, it
     * holds the device-wide received byte count instead.
     */
    var initialRxBytes = 0L
    var startTime = 0L
    val speedMonitorRunnable = MonitorRunnable(this, 1)
    /**
     * Read by scheduleControlsHide and dispatchKeyEvent. Only showControls sets it to true and
     * only hideControls sets it to false.
     */
    var controlsVisible = true
    /**
     * While true, the auto-hide timer is not armed and dispatchKeyEvent passes most keys to the
     * overlay's own focus handling.
     */
    var optionsVisible = false
    val hideControlsRunnable = ControlsRunnable(this, 0)
    val updatePlayStateRunnable = MonitorRunnable(this, 0)
    val seekEndRunnable = ControlsRunnable(this, 1)
    var streamUrl = ""
    /**
     * PLAYER_ENGINE_EXOPLAYER means player and playerView are in use; any other value means
     * videoView is in use.
     */
    var selectedPlayerEngine = PLAYER_ENGINE_EXOPLAYER
    /**
     * 1 is normal (applyAspectRatio(null)), 2 is fill (-1f), 3 is 16:9 and 4 is 4:3, as mapped in
     * selectPlayerEngine and showOptionsOverlay.
     */
    var aspectRatioMode = 1
    var streamTitle = ""
    var streamIcon = ""

    /**
     * Switches playback in place to seriesEpisodes[index] without starting a new screen. It
     * updates the progress key, the URL and the resume position, and reuses whichever engine is
     * selected.
     */
    fun playEpisodeAt(index: Int) {
        // An index outside the list is ignored, so callers can pass currentIndex ± 1 without
        // checking bounds.
        if (index < 0 || index >= seriesEpisodes.size) {
            return
        }
        // The block status is refreshed with a retry action for this same index before it is
        // checked below.
        BlockManager.refresh(this, EpisodeRetryAction(this, index))
        val blockedMessageView = findViewById<TextView>(R.id.tv_player_blocked_message)
        // When blocked, only the message is shown; the current playback and the progress key are
        // left as they are.
        if (BlockManager.isBlocked(this)) {
            blockedMessageView?.text = BlockManager.getMessage(this)
            blockedMessageView?.visibility = View.VISIBLE
            loadingIndicator.visibility = View.GONE
            errorText.visibility = View.GONE
            return
        }
        blockedMessageView?.visibility = View.GONE
        // Must run before currentNextEpisodeId and progressKey change. Otherwise the old episode's
        // position would be saved under the new episode's key.
        saveProgress()
        nextEpisodeTriggered = false
        nextEpisodeButton.visibility = View.GONE
        errorText.visibility = View.GONE
        val episode = seriesEpisodes[index]
        currentNextEpisodeId = episode.id
        // For example, seriesId 12 and episode id " 305 " give "series_12_305". This is the same
        // format onCreate builds, so saved progress is found again either way.
        val key = "series_${seriesId}_${episode.id.trim()}"
        progressKey = key
        val ext = episode.ext
        // With user u, password p, id 305 and a blank ext, this gives serverUrl +
        // "/series/u/p/305.mp4". Here the id is used untrimmed, while the key above uses the
        // trimmed id.
        streamUrl = "$serverUrl/series/$username/$password/${episode.id}.${if (ext.isBlank()) "mp4" else ext}"
        // Reads the raw saved position; a missing key starts the episode at 0.
        val savedPosition = getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getLong(key, 0L)
        resumePositionMs = savedPosition
        // If no ExoPlayer exists yet, nothing is loaded on this path.
        if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            val currentPlayer = player
            if (currentPlayer != null) {
                val item = PlaybackItem.fromUri(streamUrl)
                val core = currentPlayer as ExoPlayerCore
                core.setMediaItem(item)
                core.prepare()
                core.seekTo(savedPosition)
                core.setPlayWhenReady(true)
            }
        } else {
            // The VideoView is stopped and given the new path. The prepared listener receives the
            // saved position, and the loading spinner stays on until playback is prepared.
            videoView.stopPlayback()
            videoView.setVideoPath(streamUrl)
            videoView.setOnPreparedListener(VideoPreparedListener(this, savedPosition, 1))
            videoView.setOnCompletionListener(VideoCompletionListener(this, 1))
            loadingIndicator.visibility = View.VISIBLE
        }
        updateNextEpisodeButton()
        scheduleControlsHide()
    }

    /**
     * Only acts when the current episode is found and is not the last one. For example, with 5
     * episodes (lastIndex 4), index 4 or -1 does nothing.
     */
    fun playNextEpisode() {
        if (nextEpisodeTriggered) {
            return
        }
        val currentIndex = findCurrentEpisodeIndex()
        if (currentIndex >= 0 && currentIndex < seriesEpisodes.lastIndex) {
            // The flag is set before posting, so a second call made before the launcher runs
            // returns at once.
            nextEpisodeTriggered = true
            runOnUiThread(EpisodeLauncher(this, currentIndex, 0))
        }
    }

    /**
     * Each call restarts the 5 s auto-hide countdown. No countdown is armed while the controls are
     * already hidden or the options overlay is open.
     */
    fun scheduleControlsHide() {
        handler.removeCallbacks(hideControlsRunnable)
        if (controlsVisible && !optionsVisible) {
            handler.postDelayed(hideControlsRunnable, 5000L)
        }
    }

    /**
     * Does nothing without a progressKey. The position is stored only if it is above 0, so an
     * unstarted player does not overwrite earlier progress.
     */
    fun saveProgress() {
        val key = progressKey ?: return
        val position = currentPlaybackPositionMs()
        val duration = currentPlaybackDurationMs()
        if (position > 0L) {
            PlaybackProgressStore.saveProgress(this, key, position, duration)
        }
        if (seriesId > 0) {
            val episodeId = currentNextEpisodeId
            // The last watched episode is recorded only after 3 s of playback. For example, 2500
            // ms saves the position but leaves series_last_ep_<id> unchanged.
            if (episodeId != null && !episodeId.isBlank() && position >= 3000L) {
                // Remember the last watched episode of this series.
                if (seriesId > 0 && !episodeId.isBlank()) {
                    // commit() writes synchronously on the calling thread, so the value is stored
                    // before this method returns.
                    getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).edit()
                        .putString("series_last_ep_$seriesId", episodeId.trim()).commit()
                }
            }
        }
    }

    /**
     * Moves the pending seek target without touching the player. It does nothing for live streams
     * or when the duration is unknown (0).
     */
    fun seekBy(keyRepeatCount: Int, deltaMs: Long) {
        if (isLiveStream) {
            return
        }
        val duration = currentPlaybackDurationMs()
        if (duration <= 0L) {
            return
        }
        // The first call of a hold starts from the actual playback position; later repeats keep
        // adding to the target.
        if (!isSeekingForwardKeyPressed) {
            isSeekingForwardKeyPressed = true
            seekTargetPositionMs = currentPlaybackPositionMs()
        }
        // The step grows while the key is held down.
        val step = (deltaMs * (keyRepeatCount / 2.0 + 1.0)).toLong()
        seekTargetPositionMs = (seekTargetPositionMs + step).coerceIn(0L, duration)
        updateSeekPreview(seekTargetPositionMs)
        // Progress is on a 0..1000 scale, so a target of 30 min in a 60 min video sets 500.
        seekBar.progress = (seekTargetPositionMs.toFloat() / duration * 1000f).toInt()
        currentTimeText.text = formatPlaybackTime(seekTargetPositionMs)
        // Cancels any seek-end callback from an earlier release, so the preview stays up while
        // seeking goes on.
        handler.removeCallbacks(seekEndRunnable)
    }

    /**
     * Applies a seek to whichever engine is active. The VideoView takes the position as an Int of
     * milliseconds.
     */
    fun seekToPreviewPosition(positionMs: Long) {
        if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            (player as ExoPlayerCore?)?.seekTo(positionMs)
            return
        }
        videoView.seekTo(positionMs.toInt())
    }

    // null keeps the original size, -1 fills the screen, any other value forces that ratio.
    fun applyAspectRatio(ratio: Float?) {
        // The ExoPlayer's source ratio is computed even when the VideoView is active. For example,
        // 1440×1080 with a pixel ratio of 1.333 gives about 1.778. Without a known size it falls
        // back to 16:9.
        val contentFrame: AspectRatioFrameLayout? = playerView.findViewById(R.id.exo_content_frame)
        val currentPlayer = player
        val videoSize = if (currentPlayer != null) {
            val core = currentPlayer as ExoPlayerCore
            core.videoSize
        } else {
            null
        }
        var videoRatio: Float
        if (videoSize != null && videoSize.width > 0 && videoSize.height > 0) {
            videoRatio = videoSize.width.toFloat() / videoSize.height
            val pixelRatio = videoSize.pixelWidthHeightRatio
            if (pixelRatio > 0f) {
                videoRatio *= pixelRatio
            }
        } else {
            videoRatio = 1.7777778f
        }
        val displayMetrics = resources.displayMetrics
        // Width over height of the display, for example 1920×1080 gives about 1.778. The fill
        // branches compare this with the video ratio.
        val screenRatio = displayMetrics.widthPixels.toFloat() / displayMetrics.heightPixels
        if (ratio == null) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            playerView.scaleX = 1f
            playerView.scaleY = 1f
            // A ratio of 0 on AspectRatioFrameLayout removes any forced ratio, so FIT uses the
            // video's own shape.
            contentFrame?.setAspectRatio(0f)
        } else if (ratio == -1f) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
            playerView.scaleX = 1f
            contentFrame?.setAspectRatio(0f)
            // FILL alone would squash a wider video, so it is stretched vertically. For example, a
            // 2.39 video on a 1.78 screen gets scaleY ≈ 1.34.
            if (videoRatio > 0f && videoRatio > screenRatio) {
                playerView.scaleY = videoRatio / screenRatio
            } else {
                playerView.scaleY = 1f
            }
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            playerView.scaleX = 1f
            playerView.scaleY = 1f
            // A forced ratio is set on the content frame, and FIT letterboxes the video to that
            // shape.
            contentFrame?.setAspectRatio(ratio)
        }
        // The VideoView is sized as well, whichever engine is active, so switching engines keeps
        // the chosen mode.
        val layoutParams = videoView.layoutParams
        if (ratio == null) {
            videoView.scaleX = 1f
            videoView.scaleY = 1f
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            videoView.layoutParams = layoutParams
            return
        }
        if (ratio == -1f) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            videoView.layoutParams = layoutParams
            // The VideoView's own reported ratio takes precedence over the ExoPlayer-based value
            // when it is known.
            if (videoAspectRatio > 0f) {
                videoRatio = videoAspectRatio
            }
            if (videoRatio > 0f && videoRatio > screenRatio) {
                videoView.scaleX = 1f
                videoView.scaleY = videoRatio / screenRatio
                return
            }
            videoView.scaleX = 1f
            videoView.scaleY = 1f
            return
        }
        videoView.scaleX = 1f
        videoView.scaleY = 1f
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        // Fits a box of the forced ratio inside the screen. On 1920×1080 with 4:3, the height
        // stays 1080 and the width becomes 1440. On 1920×1200 with 16:9, the width stays 1920 and
        // the height becomes 1080.
        if (widthPixels.toFloat() / heightPixels.toFloat() > ratio) {
            layoutParams.height = heightPixels
            layoutParams.width = (ratio * heightPixels).toInt()
        } else {
            layoutParams.width = widthPixels
            layoutParams.height = (widthPixels / ratio).toInt()
        }
        videoView.layoutParams = layoutParams
    }

    /**
     * Always hides nextEpisodeButton. It attaches the click listener only for a series with at
     * least two episodes where the current one is not the last, and then refreshes the previous
     * and skip buttons.
     */
    fun updateNextEpisodeButton() {
        nextEpisodeButton.visibility = View.GONE
        if (seriesEpisodes.size >= 2 && seriesId > 0) {
            val currentIndex = findCurrentEpisodeIndex()
            if (currentIndex >= 0 && currentIndex < seriesEpisodes.lastIndex) {
                nextEpisodeButton.setOnClickListener(PlayerClickListener(this, 5))
            }
        }
        updateEpisodeNavButtons()
    }

    /**
     * When blocked, the controller and cast button are hidden but the back button stays visible.
     * controlsVisible is not changed and no hide timer is armed.
     */
    fun showControls() {
        if (BlockManager.isBlocked(this)) {
            controllerLayout.visibility = View.GONE
            backButton.visibility = View.VISIBLE
            // mediaRouteButton is lateinit and assigned partway through onCreate, so it is checked
            // before use.
            if (::mediaRouteButton.isInitialized) {
                mediaRouteButton.visibility = View.GONE
            }
            return
        }
        controlsVisible = true
        controllerLayout.visibility = View.VISIBLE
        backButton.visibility = View.VISIBLE
        if (::mediaRouteButton.isInitialized) {
            mediaRouteButton.visibility = View.VISIBLE
        }
        scheduleControlsHide()
    }

    /**
     * Cancels the auto-hide timer, since the overlay replaces the controller. It moves focus to
     * the button for the current aspectRatioMode so the D-pad starts from the active choice.
     */
    fun showOptionsOverlay() {
        optionsVisible = true
        optionsOverlay.visibility = View.VISIBLE
        handler.removeCallbacks(hideControlsRunnable)
        when (aspectRatioMode) {
            1 -> ratioNormalButton.requestFocus()
            2 -> ratioFullButton.requestFocus()
            3 -> ratio16x9Button.requestFocus()
            4 -> ratio4x3Button.requestFocus()
        }
    }

    fun updateSeekPreview(positionMs: Long) {
        seekPreviewTimeText.text = formatPlaybackTime(positionMs)
        seekPreviewCard.visibility = View.VISIBLE
    }

    /**
     * Calling it with the engine that is already selected does nothing. The position is read
     * before selectedPlayerEngine changes, because currentPlaybackPositionMs reads from whichever
     * engine is selected.
     */
    fun selectPlayerEngine(engine: Int) {
        if (selectedPlayerEngine == engine) {
            return
        }
        val resumePosition = currentPlaybackPositionMs()
        if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            (player as ExoPlayerCore?)?.stop()
            playerView.visibility = View.GONE
        } else {
            videoView.stopPlayback()
            videoView.visibility = View.GONE
        }
        // From here on, position, duration and play state are read from the new engine.
        selectedPlayerEngine = engine
        if (engine == PLAYER_ENGINE_EXOPLAYER) {
            playerView.visibility = View.VISIBLE
            val currentPlayer = player
            if (currentPlayer != null) {
                val item = PlaybackItem.fromUri(streamUrl)
                val core = currentPlayer as ExoPlayerCore
                core.setMediaItem(item)
                core.prepare()
                core.seekTo(resumePosition)
                core.setPlayWhenReady(true)
            }
        } else {
            videoView.visibility = View.VISIBLE
            videoView.setVideoPath(streamUrl)
            videoView.setOnPreparedListener(VideoPreparedListener(this, resumePosition, 0))
            videoView.setOnCompletionListener(VideoCompletionListener(this, 0))
            videoView.setOnErrorListener(VideoErrorListener(this))
            loadingIndicator.visibility = View.VISIBLE
        }
        updateEngineButtons()
        // The aspect ratio is applied again so the newly visible view matches the chosen mode.
        when (aspectRatioMode) {
            1 -> applyAspectRatio(null)
            2 -> applyAspectRatio(-1f)
            3 -> applyAspectRatio(1.7777778f)
            4 -> applyAspectRatio(1.3333334f)
        }
    }

    /**
     * On ExoPlayer, flipping playWhenReady pauses or resumes, so the control also works while
     * buffering. The button state is refreshed afterwards either way.
     */
    fun togglePlayPause() {
        if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            val currentPlayer = player
            if (currentPlayer != null) {
                val core = currentPlayer as ExoPlayerCore
                if (core.getPlayWhenReady()) {
                    core.setPlayWhenReady(false)
                } else {
                    core.setPlayWhenReady(true)
                }
            }
        } else {
            if (videoView.isPlaying) {
                videoView.pause()
            } else {
                videoView.start()
            }
        }
        updatePlayState()
    }

    /**
     * For example, with 5 episodes and the current one at index 0, previous is hidden and skip is
     * shown; at index 4 it is the other way round. An episode that is not found (-1) hides both.
     */
    fun updateEpisodeNavButtons() {
        if (seriesEpisodes.size >= 2 && seriesId > 0) {
            val currentIndex = findCurrentEpisodeIndex()
            prevEpisodeButton.visibility = if (currentIndex > 0) View.VISIBLE else View.GONE
            if (currentIndex >= 0 && currentIndex < seriesEpisodes.lastIndex) {
                nextEpisodeSkipButton.visibility = View.VISIBLE
                return
            }
            nextEpisodeSkipButton.visibility = View.GONE
            return
        }
        prevEpisodeButton.visibility = View.GONE
        nextEpisodeSkipButton.visibility = View.GONE
    }

    fun updatePlayState() {
        // For ExoPlayer, "playing" means playWhenReady, so a buffering player counts as playing.
        val isPlaying = if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            val currentPlayer = player
            currentPlayer != null && (currentPlayer as ExoPlayerCore).getPlayWhenReady()
        } else {
            videoView.isPlaying
        }
        runOnUiThread(UiRunnable(3, this, isPlaying))
    }

    /**
     * Resets both buttons to the default background, then marks the selected engine with a check
     * mark and a solid color. Any engine other than PLAYER_ENGINE_EXOPLAYER marks the second
     * button.
     */
    fun updateEngineButtons() {
        engine1Button.text = "Reprodutor 1"
        engine1Button.setBackgroundResource(R.drawable.bg_movie_button)
        engine2Button.text = "Reprodutor 2"
        engine2Button.setBackgroundResource(R.drawable.bg_movie_button)
        if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            engine1Button.text = "\u2714 Reprodutor 1"
            engine1Button.setBackgroundColor(0xFFD32F2F.toInt())
            return
        }
        engine2Button.text = "\u2714 Reprodutor 2"
        engine2Button.setBackgroundColor(0xFFD32F2F.toInt())
    }

    /**
     * Same reset-then-mark pattern as updateEngineButtons. A mode outside 1..4 leaves all four
     * buttons unmarked.
     */
    fun updateRatioButtons() {
        ratioNormalButton.text = "Normal"
        ratioNormalButton.setBackgroundResource(R.drawable.bg_movie_button)
        ratioFullButton.text = "Tela cheia"
        ratioFullButton.setBackgroundResource(R.drawable.bg_movie_button)
        ratio16x9Button.text = "16:9"
        ratio16x9Button.setBackgroundResource(R.drawable.bg_movie_button)
        ratio4x3Button.text = "4:3"
        ratio4x3Button.setBackgroundResource(R.drawable.bg_movie_button)
        when (aspectRatioMode) {
            1 -> {
                ratioNormalButton.text = "\u2714 Normal"
                ratioNormalButton.setBackgroundColor(0xFFD32F2F.toInt())
            }
            2 -> {
                ratioFullButton.text = "\u2714 Tela cheia"
                ratioFullButton.setBackgroundColor(0xFFD32F2F.toInt())
            }
            3 -> {
                ratio16x9Button.text = "\u2714 16:9"
                ratio16x9Button.setBackgroundColor(0xFFD32F2F.toInt())
            }
            4 -> {
                ratio4x3Button.text = "\u2714 4:3"
                ratio4x3Button.setBackgroundColor(0xFFD32F2F.toInt())
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        // Volume keys go straight to default handling and do not restart the auto-hide timer.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
        ) {
            return super.dispatchKeyEvent(event)
        }
        // Every other key event, including key-ups, restarts the 5 s auto-hide countdown.
        scheduleControlsHide()

        val action = event.action
        val repeatCount = event.repeatCount

        // While options are open, only a BACK or UP press is handled here, to close them and bring
        // the controller back. Other keys go to the default dispatch so D-pad focus can move
        // between the option buttons.
        if (optionsVisible) {
            if (action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                optionsVisible = false
                optionsOverlay.visibility = View.GONE
                scheduleControlsHide()
                showControls()
                return true
            }
            return super.dispatchKeyEvent(event)
        }

        if (action == KeyEvent.ACTION_DOWN) {
            // With the controls hidden, every key press is consumed and brings them back. BACK
            // closes the screen, and the seek keys also start seeking right away.
            if (!controlsVisible) {
                return when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        finish()
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_A,
                    KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        showControls()
                        seekBy(repeatCount, -10_000L)
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_D,
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        showControls()
                        seekBy(repeatCount, 10_000L)
                        true
                    }
                    else -> {
                        showControls()
                        true
                    }
                }
            }
            when (keyCode) {
                // With the controls visible, BACK hides them instead of leaving the screen.
                KeyEvent.KEYCODE_BACK -> {
                    hideControls()
                    return true
                }
                KeyEvent.KEYCODE_A,
                KeyEvent.KEYCODE_MEDIA_REWIND,
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    seekBy(repeatCount, -10_000L)
                    return true
                }
                KeyEvent.KEYCODE_D,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    seekBy(repeatCount, 10_000L)
                    return true
                }
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    togglePlayPause()
                    return true
                }
                // UP is consumed so it does nothing while the controller is shown.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    return true
                }
                // DOWN swaps the controller for the options overlay; hideControls runs first so
                // the controller is gone before the overlay takes focus.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    hideControls()
                    showOptionsOverlay()
                    return true
                }
            }
        } else if (action == KeyEvent.ACTION_UP && isSeekingForwardKeyPressed &&
            (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ||
                keyCode == KeyEvent.KEYCODE_A || keyCode == KeyEvent.KEYCODE_D)
        ) {
            seekToPreviewPosition(seekTargetPositionMs)
            scheduleControlsHide()
            handler.removeCallbacks(seekEndRunnable)
            // The seek-end callback runs 1.5 s after the release unless another seekBy cancels it
            // first.
            handler.postDelayed(seekEndRunnable, 1500L)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If SecurityUtils.isContextValid returns false, every activity in the task is finished
        // and the process exits before any UI is set up.
        if (!SecurityUtils.isContextValid(this)) {
            finishAffinity()
            System.exit(0)
            return
        }

        // Enter immersive mode immediately for video playback
        WindowFitHelper.setDecorFitsSystemWindows(window, false)
        val currentWindow = window
        val keyboardCallback = SoftwareKeyboardControllerCompat(window.decorView)
        val sdkVersion = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsControllerCompat = if (sdkVersion >= 30) {
            WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
        } else if (sdkVersion >= 26) {
            WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
        } else if (sdkVersion >= 23) {
            WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
        } else {
            WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
        }
        // The status and navigation bars are hidden; a swipe brings them back only briefly.
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        val decorView = window.decorView
        val insetsListener = InsetsListener(16)
        val animatorCache = ViewCompatCache.animatorMap
        InsetsApi.setOnApplyWindowInsetsListener(decorView, insetsListener)

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 28) {
            val attributes = window.attributes
            WindowAttributesHelper.applyApi28Attributes(attributes)
            window.attributes = attributes
        }
        if (sdkInt >= 30) {
            WindowAttributesHelper.applyApi30Attributes(window.attributes)
        }
        // Keeps the display on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_player)

        // The blocked message is shown as soon as the layout exists; startPlayback checks the
        // block status again before it builds any player.
        if (BlockManager.isBlocked(this)) {
            val blockedMessageView = findViewById<TextView>(R.id.tv_player_blocked_message)
            blockedMessageView?.text = BlockManager.getMessage(this)
            blockedMessageView?.visibility = View.VISIBLE
        }

        // Reapplies immersive mode now that the content view is attached.
        setupSystemBars()

        playerView = findViewById(R.id.player_view)
        videoView = findViewById(R.id.video_view)
        loadingIndicator = findViewById(R.id.loading)
        errorText = findViewById(R.id.tv_player_error)
        nextEpisodeButton = findViewById(R.id.btn_next_episode)
        speedText = findViewById(R.id.tv_player_speed)
        seekPreviewCard = findViewById(R.id.card_seek_preview)
        seekPreviewTimeText = findViewById(R.id.tv_seek_preview_time)
        controllerLayout = findViewById(R.id.layout_custom_controller)
        posterView = findViewById(R.id.iv_player_poster)
        currentTimeText = findViewById(R.id.tv_player_time_current)
        durationText = findViewById(R.id.tv_player_time_duration)
        seekBar = findViewById(R.id.player_seek_bar)
        titleText = findViewById(R.id.tv_player_title)
        touchOverlay = findViewById(R.id.touch_overlay)
        backButton = findViewById(R.id.btn_player_back)
        playPauseButton = findViewById(R.id.btn_player_play_pause)
        prevEpisodeButton = findViewById(R.id.btn_player_prev_episode)
        nextEpisodeSkipButton = findViewById(R.id.btn_player_next_episode_skip)
        val optionsButton: View = findViewById(R.id.btn_player_options)
        backButton.setOnClickListener(PlayerClickListener(this, 11))
        playPauseButton.setOnClickListener(PlayerClickListener(this, 12))
        prevEpisodeButton.setOnClickListener(PlayerClickListener(this, 0))
        nextEpisodeSkipButton.setOnClickListener(PlayerClickListener(this, 1))
        optionsButton.setOnClickListener(PlayerClickListener(this, 2))
        touchOverlay.setOnClickListener(PlayerClickListener(this, 3))

        optionsOverlay = findViewById(R.id.layout_options_overlay)
        ratioNormalButton = findViewById(R.id.btn_ratio_normal)
        ratioFullButton = findViewById(R.id.btn_ratio_full)
        ratio16x9Button = findViewById(R.id.btn_ratio_16_9)
        ratio4x3Button = findViewById(R.id.btn_ratio_4_3)
        engine1Button = findViewById(R.id.btn_player_engine_1)
        engine2Button = findViewById(R.id.btn_player_engine_2)
        ratioNormalButton.setOnClickListener(PlayerClickListener(this, 4))
        ratioFullButton.setOnClickListener(PlayerClickListener(this, 6))
        ratio16x9Button.setOnClickListener(PlayerClickListener(this, 7))
        ratio4x3Button.setOnClickListener(PlayerClickListener(this, 8))
        engine1Button.setOnClickListener(PlayerClickListener(this, 9))
        engine2Button.setOnClickListener(PlayerClickListener(this, 10))
        mediaRouteButton = findViewById(R.id.media_route_button)
        // Cast setup may throw, for example when cast services are not available on the device.
        // castContext then stays null and playback continues without casting.
        try {
            castContext = CastContextHolder.getSharedInstance(this)
            CastButtonHelper.setUpMediaRouteButton(this, mediaRouteButton)
        } catch (_: Exception) {
        }

        // The server base URL, user and password are later put into series episode URLs in
        // playEpisodeAt.
        val prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
        serverUrl = prefs.getString("DNS", "").orEmpty().trimEnd('/')
        username = prefs.getString("USER", "").orEmpty()
        password = prefs.getString("PASS", "").orEmpty()
        streamUrl = intent.getStringExtra("VIDEO_URL").orEmpty()
        val startPosition = intent.getLongExtra("START_POSITION", 0L)
        val vodStreamId = intent.getIntExtra("VOD_STREAM_ID", -1)
        seriesId = intent.getIntExtra("SERIES_ID", -1)
        currentNextEpisodeId = intent.getStringExtra("EPISODE_ID")
        streamTitle = intent.getStringExtra("STREAM_TITLE").orEmpty()
        streamIcon = intent.getStringExtra("STREAM_ICON").orEmpty()
        // With neither a positive VOD id nor a positive series id, the stream is treated as live.
        isLiveStream = vodStreamId <= 0 && seriesId <= 0
        val serializedSeriesEpisodes = intent.getStringExtra("SERIES_EPISODES_JSON")
        if (!serializedSeriesEpisodes.isNullOrBlank()) {
            val type = object : TypeToken<List<SeriesEpisodeRef>>() {}.type
            // Gson can return null for the JSON literal null, so that case falls back to an empty
            // list.
            seriesEpisodes = Gson().fromJson<List<SeriesEpisodeRef>>(serializedSeriesEpisodes, type) ?: emptyList()
        }
        val episodeId = currentNextEpisodeId
        // A positive VOD id takes precedence. A series key needs a non-blank episode id, and
        // anything else gets no key and no saved progress.
        val key = when {
            vodStreamId > 0 -> "vod_$vodStreamId"
            seriesId > 0 && episodeId != null && !episodeId.isBlank() -> "series_${seriesId}_${episodeId.trim()}"
            else -> null
        }
        progressKey = key
        val savedProgress = if (key != null) {
            getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getLong(key, 0L)
        } else {
            0L
        }
        // For example, stored 120000 with a START_POSITION of 0 resumes at 2:00, and stored 0 with
        // an extra of 45000 resumes at 0:45.
        resumePositionMs = maxOf(savedProgress, startPosition)
        titleText.text = streamTitle
        if (streamIcon.isNotEmpty()) {
            val request = com.bumptech.glide.Glide.with(this)
                .load(streamIcon)
                .centerCrop()
            request.into(posterView)
        }
        // Live streams have no usable duration, so the time labels, seek bar and preview are
        // hidden.
        if (isLiveStream) {
            currentTimeText.visibility = View.GONE
            durationText.visibility = View.GONE
            seekBar.visibility = View.GONE
            seekPreviewCard.visibility = View.GONE
        }
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        updateNextEpisodeButton()
        updateRatioButtons()
        updateEngineButtons()
        startPlayback(streamUrl, resumePositionMs)
        // TrafficStats returns UNSUPPORTED when the per-app counter is unavailable, so the
        // device-wide total is used as the baseline instead.
        initialRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid())
        if (initialRxBytes == TrafficStats.UNSUPPORTED.toLong()) {
            initialRxBytes = TrafficStats.getTotalRxBytes()
        }
        startTime = System.currentTimeMillis()

        // The speed monitor first runs 2 s after start, measuring against initialRxBytes and
        // startTime.
        handler.removeCallbacks(speedMonitorRunnable)
        handler.postDelayed(speedMonitorRunnable, 2000L)
        showControls()
    }

    override fun onDestroy() {
        // Progress is saved before the player is released, because saving reads the position from
        // it.
        saveProgress()
        handler.removeCallbacksAndMessages(null)
        playerListener?.let { (player as ExoPlayerCore?)?.removeListener(it) }
        playerListener = null
        playerView.player = null
        val sharedMoviePlayer = MovieDetailsActivity.sharedPlayer
        val sharedSeriesPlayer = SeriesDetailsActivity.sharedPlayer
        val sharedPlayer = sharedMoviePlayer ?: sharedSeriesPlayer

        // A player adopted from a details screen is not released here. Only players built by
        // startPlayback are released.
        if (player != null && player != sharedPlayer) {
            (player as ExoPlayerCore?)?.release()
        }
        player = null
        videoView.stopPlayback()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isPlayerActivityResumed = false
        handler.removeCallbacks(updatePlayStateRunnable)
        try {
            val cast = castContext
            if (cast != null) {
                ThreadUtils.checkMainThread()
                cast.sessionManager?.removeSessionManagerListener(castCallback)
            }
        } catch (_: Exception) {
        }
        val sharedPlayer = MovieDetailsActivity.sharedPlayer ?: SeriesDetailsActivity.sharedPlayer

        if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            // The ExoPlayer is paused unless it is the details screens' shared player and this
            // screen is finishing; in that case it keeps its play state.
            if (player != sharedPlayer || !isFinishing) {
                (player as ExoPlayerCore?)?.setPlayWhenReady(false)
            }
        } else {
            videoView.pause()
        }
        // Saved after pausing, so the stored position matches where playback stopped.
        saveProgress()
    }

    /**
     * Playback resumes automatically every time the screen returns to the foreground, on either
     * engine. The play-state runnable is posted at once, after any earlier posting is removed.
     */
    override fun onResume() {
        super.onResume()
        isPlayerActivityResumed = true
        try {
            val cast = castContext
            if (cast != null) {
                ThreadUtils.checkMainThread()
                cast.sessionManager?.addSessionManagerListener(castCallback)
            }
        } catch (_: Exception) {
        }
        if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            (player as ExoPlayerCore?)?.setPlayWhenReady(true)
        } else {
            videoView.start()
        }
        handler.removeCallbacks(updatePlayStateRunnable)
        handler.post(updatePlayStateRunnable)
    }

    /**
     * Saves progress again, since onStop can follow onPause after playback has moved on.
     */
    override fun onStop() {
        saveProgress()
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Bars shown by a swipe or by another window are hidden again when focus returns.
        if (hasFocus) {
            setupSystemBars()
        }
    }

    /**
     * Does the same immersive setup as onCreate. Any exception is swallowed, so a failure leaves
     * the bars as they were.
     */
    fun setupSystemBars() {
        try {
            WindowFitHelper.setDecorFitsSystemWindows(window, false)
            val currentWindow = window
            val keyboardCallback = SoftwareKeyboardControllerCompat(window.decorView)
            val sdkVersion = Build.VERSION.SDK_INT
            val insetsController: WindowInsetsControllerCompat = if (sdkVersion >= 30) {
                WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
            } else if (sdkVersion >= 26) {
                WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
            } else if (sdkVersion >= 23) {
                WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
            } else {
                WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
            }
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (_: Exception) {
        }
    }

    /**
     * Returns 0 when no ExoPlayer exists. The VideoView reports its position as an Int.
     */
    fun currentPlaybackPositionMs(): Long {
        return if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            (player as ExoPlayerCore?)?.getCurrentPosition() ?: 0L
        } else {
            videoView.currentPosition.toLong()
        }
    }

    /**
     * ExoPlayer reports a negative duration when it is unknown, and both engines' negatives are
     * turned into 0. Callers such as seekBy treat 0 as "no duration".
     */
    fun currentPlaybackDurationMs(): Long {
        return if (selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            ((player as ExoPlayerCore?)?.getDuration() ?: 0L).takeIf { it >= 0L } ?: 0L
        } else {
            videoView.duration.toLong().takeIf { it >= 0L } ?: 0L
        }
    }

    /**
     * Does not cancel the hide timer. Clearing controlsVisible is enough, because
     * scheduleControlsHide will not post again until showControls runs.
     */
    fun hideControls() {
        controlsVisible = false
        controllerLayout.visibility = View.GONE
        backButton.visibility = View.GONE
        if (::mediaRouteButton.isInitialized) {
            mediaRouteButton.visibility = View.GONE
        }
    }

    // Find the current episode index in the series list.
    fun findCurrentEpisodeIndex(): Int {
        // Returns -1 when there is no current id or no match. The comparison uses the id
        // untrimmed, unlike the progress key.
        val currentEpisodeId = currentNextEpisodeId ?: return -1
        return seriesEpisodes.indexOfFirst { it.id == currentEpisodeId }
    }

    /**
     * Starts playback of url, or takes over a player the details screens already started. It also
     * sets playerListener, which onDestroy later detaches.
     */
    fun startPlayback(url: String, startPositionMs: Long) {
        BlockManager.refresh(this, PlaybackRetryAction(this, url, startPositionMs, 1))
        val blockedMessageView = findViewById<TextView>(R.id.tv_player_blocked_message)
        if (BlockManager.isBlocked(this)) {
            blockedMessageView?.text = BlockManager.getMessage(this)
            blockedMessageView?.visibility = View.VISIBLE
            loadingIndicator.visibility = View.GONE
            errorText.visibility = View.GONE
            return
        }
        blockedMessageView?.visibility = View.GONE
        errorText.visibility = View.GONE
        val app = UnitVApp.instance
        val client = ServiceLocator.current().network().client as HttpClient
        val dataSourceFactory = HttpDataSourceFactory(client)
        val mediaSourceFactory = MediaSourceFactory(this)
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory)
        val allocator = BufferAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
        // Buffering is set to a minimum of 30 s, a maximum of 120 s, 2.5 s before playback starts
        // and 5 s after a rebuffer.
        val loadControl = BufferConfig.Builder().setAllocator(allocator).setBufferDurationsMs(30000, 120000, 2500, 5000).build()

        val listener = PlaybackEventHandler(this, 2)
        playerListener = listener

        val sharedMoviePlayer = MovieDetailsActivity.sharedPlayer
        val sharedSeriesPlayer = SeriesDetailsActivity.sharedPlayer
        val sharedPlayer = sharedMoviePlayer ?: sharedSeriesPlayer

        // A shared player is only adopted on the ExoPlayer engine. When adopted, it keeps its
        // current media and position, and url and startPositionMs are not used.
        if (sharedPlayer != null && selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
            // Take over the player already started by the details screen.
            player = sharedPlayer
            // When both details screens left a player, the movie one is adopted and detached from
            // its view, so only this screen renders it.
            if (sharedMoviePlayer != null) {
                MovieDetailsActivity.currentActivity?.getPlayerView()?.player = null
            } else {
                SeriesDetailsActivity.currentInstance?.playerView?.player = null
            }
            playerView.player = player
            (player as ExoPlayerCore?)?.addListener(listener)
            val currentPlayer = player
            val playbackError = if (currentPlayer != null) {
                val core = currentPlayer as ExoPlayerCore
                core.playerError
            } else {
                null
            }
            // An adopted player that has already failed shows the error text and is not restarted.
            if (playbackError != null) {
                loadingIndicator.visibility = View.GONE
                errorText.visibility = View.VISIBLE
                return
            }
            val activePlayer = player
            if (activePlayer != null && !(activePlayer as ExoPlayerCore).getPlayWhenReady()) {
                (player as ExoPlayerCore?)?.setPlayWhenReady(true)
            }
            return
        }
        // Without adoption, any shared player is released and its static reference cleared, so two
        // decoders are never left running.
        if (sharedMoviePlayer != null) {
            MovieDetailsActivity.currentActivity?.getPlayerView()?.player = null
            sharedMoviePlayer.release()
            MovieDetailsActivity.sharedPlayer = null
        }
        if (sharedSeriesPlayer != null) {
            SeriesDetailsActivity.currentInstance?.playerView?.player = null
            sharedSeriesPlayer.release()
            SeriesDetailsActivity.sharedPlayer = null
        }

        val builder = PlayerBuilder(this)
        builder.setMediaSourceFactory(mediaSourceFactory)
        builder.setLoadControl(loadControl)
        player = builder.build().apply {
            playerView.player = this
            setMediaItem(PlaybackItem.fromUri(url))
            // The seek is queued before prepare, so loading starts at the resume position; 0 or
            // less starts from the beginning.
            if (startPositionMs > 0L) {
                seekTo(startPositionMs)
            }
            prepare()
            setPlayWhenReady(true)
            addListener(listener)
        }
    }

    companion object {
        const val NO_VALUE = 0
        /**
         * Every engine check compares against this value; any other value selects the VideoView.
         */
        private const val PLAYER_ENGINE_EXOPLAYER = 1

        @JvmStatic
        fun loadCastMedia(activity: PlayerActivity, castSession: ActiveCastSession) {
            val url = activity.streamUrl
            val title = activity.streamTitle
            val icon = activity.streamIcon
            val metadata = CastMediaMetadata(1)
            metadata.putString("com.google.android.gms.cast.metadata.TITLE", title)
            if (icon.isNotEmpty()) {
                metadata.addImage(CastWebImage(Uri.parse(icon), 0, 0))
            }
            val mediaInfo = MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4").setMetadata(metadata).setStreamDuration(-1L).build()
            // Throws if this is not called on the main thread, before the session's media client
            // is read.
            ThreadUtils.checkMainThread()
            val remoteClient = castSession.remoteMediaClient
            if (remoteClient != null) {
                remoteClient.load(
                    CastLoadRequest.Builder().setMediaInfo(mediaInfo).setAutoplay(true)
                        .setCurrentTime(activity.currentPlaybackPositionMs()).setPlaybackRate(1.0).build()
                )
            }
            if (activity.selectedPlayerEngine == PLAYER_ENGINE_EXOPLAYER) {
                (activity.player as ExoPlayerCore?)?.setPlayWhenReady(false)
            } else {
                activity.videoView.pause()
            }
            activity.updatePlayState()
        }

        @JvmStatic
        fun formatPlaybackTime(ms: Long): String {
            val totalSeconds = ms / 1000
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }
    }
}

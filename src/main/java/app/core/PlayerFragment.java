package app.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

/**
 * Embedded player for one stream URL (argument "STREAM_URL"). Its ExoPlayer reports to a
 * PlaybackEventHandler of kind 4: state changes come back on the UI thread as
 * PlayerFragmentStateTask, errors through {@link #handlePlaybackError}. Buffering longer than
 * {@link #LOADING_TIMEOUT_MS} counts as an error too.
 */
public class PlayerFragment extends Fragment {
    public static final long LOADING_TIMEOUT_MS = 15000L;
    public static final int MAX_RETRIES = 3;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Pending buffering timeout, cleared when playback gets ready or fails. */
    public PlayerFragmentTask loadingTimeoutTask;
    public ExoPlayer player;
    public PlayerView playerView;
    public ProgressBar loadingView;
    public TextView errorView;
    public String streamUrl;
    public int retryCount;

    public static PlayerFragment newInstance(String streamUrl) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString("STREAM_URL", streamUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /** The activity the fragment is attached to, or null once it is detached. */
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        playerView = new PlayerView(requireContext());
        root.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
        loadingView = new ProgressBar(requireContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        errorView = new TextView(requireContext());
        errorView.setText("Não foi possível reproduzir este conteúdo.");
        errorView.setTextColor(-1);
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        streamUrl = args != null ? args.getString("STREAM_URL") : null;
        player = new ExoPlayer.Builder(requireContext()).build();
        player.addListener(new PlaybackEventHandler(this, 4));
        playerView.setPlayer(player);
        startPlayback();
    }

    /** (Re)loads the stream from the start. */
    public void startPlayback() {
        if (player == null || streamUrl == null || streamUrl.isEmpty()) {
            return;
        }
        errorView.setVisibility(View.GONE);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(streamUrl)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** Shows or hides the spinner; while it shows, a timeout is armed. */
    public void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (loadingTimeoutTask != null) {
            handler.removeCallbacks(loadingTimeoutTask);
            loadingTimeoutTask = null;
        }
        if (loading) {
            loadingTimeoutTask = new PlayerFragmentTask(this, 0);
            handler.postDelayed(loadingTimeoutTask, LOADING_TIMEOUT_MS);
        }
    }

    /** Retries the stream up to MAX_RETRIES times, then stops and shows the error text. */
    public static void handlePlaybackError(PlayerFragment fragment) {
        if (fragment.player == null || !fragment.isAdded()) {
            return;
        }
        if (fragment.retryCount < MAX_RETRIES) {
            fragment.retryCount++;
            fragment.startPlayback();
            return;
        }
        fragment.setLoading(false);
        fragment.player.stop();
        if (fragment.errorView != null) {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setLoading(false);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

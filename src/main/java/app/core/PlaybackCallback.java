package app.core;

import com.lanvefen.LiveStream;

/**
 * Run by BlockStatus when the account's block state is known again: the stream asked for is
 * played with the same flags if it is still the current one.
 */
public final class PlaybackCallback implements Runnable {
    public final LiveTvFragment fragment;
    public final LiveStream stream;
    public final boolean resetRetries;
    public final boolean isZapping;

    public PlaybackCallback(LiveTvFragment fragment, LiveStream stream, boolean resetRetries, boolean isZapping) {
        this.fragment = fragment;
        this.stream = stream;
        this.resetRetries = resetRetries;
        this.isZapping = isZapping;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null || fragment.getCurrentStream() != stream || BlockStatus.isBlocked(fragment.requireContext())) {
            return;
        }
        if (fragment.getPlayer() == null || !fragment.getPlayer().isPlaying()) {
            fragment.playStream(stream, resetRetries, isZapping);
        }
    }
}

package app.core;

/** The buffering timeout of a PlayerFragment (kind 0): when it fires, playback counts as failed. */
public final class PlayerFragmentTask implements Runnable {
    public final PlayerFragment fragment;
    public final int kind;

    public PlayerFragmentTask(PlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.loadingTimeoutTask = null;
        PlayerFragment.handlePlaybackError(fragment);
    }
}

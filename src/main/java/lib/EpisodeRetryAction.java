package lib;

import com.lanvefen.PlayerActivity;

/** Replays the episode at index, for when the block on the account is lifted. */
public final class EpisodeRetryAction implements Runnable {
    public final PlayerActivity activity;
    public final int index;

    public EpisodeRetryAction(PlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.playEpisodeAt(index);
    }
}

package lib;

import com.lanvefen.PlayerActivity;

/**
 * Starts the episode next to the one at index: kind 0 the following one, any other kind the
 * previous one. playEpisodeAt ignores indexes outside the list.
 */
public final class EpisodeLauncher implements Runnable {
    public final PlayerActivity activity;
    public final int index;
    public final int kind;

    public EpisodeLauncher(PlayerActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.playEpisodeAt(kind == 0 ? index + 1 : index - 1);
    }
}

package app.core;

import com.lanvefen.Episode;
import com.lanvefen.SeriesDetailsActivity;

import java.util.List;
import java.util.Set;

/**
 * Background step of EpisodeResultHandler: merges the episodes found by a lookup into the screen's
 * episode list, each one once (processed remembers what was merged), then refreshes the next
 * button on the UI thread. With autoPlay the first newly merged episode starts playing.
 */
public final class EpisodeProcessTask implements Runnable {
    public final SeriesDetailsActivity activity;
    public final List targetEpisodes;
    public final List results;
    public final boolean autoPlay;
    public final Set processed;

    public EpisodeProcessTask(SeriesDetailsActivity activity, List targetEpisodes, List results, boolean autoPlay, Set processed) {
        this.activity = activity;
        this.targetEpisodes = targetEpisodes;
        this.results = results;
        this.autoPlay = autoPlay;
        this.processed = processed;
    }

    @Override
    public void run() {
        Object firstAdded = null;
        synchronized (this.targetEpisodes) {
            for (Object episode : this.results) {
                if (episode == null) {
                    continue;
                }
                boolean isNew;
                synchronized (this.processed) {
                    isNew = this.processed.add(episode);
                }
                if (isNew && !this.targetEpisodes.contains(episode)) {
                    this.targetEpisodes.add(episode);
                    if (firstAdded == null) {
                        firstAdded = episode;
                    }
                }
            }
        }
        final Object toPlay = this.autoPlay ? firstAdded : null;
        this.activity.runOnUiThread(() -> {
            if (this.activity.isFinishing()) {
                return;
            }
            this.activity.updateNextButton();
            if (toPlay instanceof Episode) {
                this.activity.playEpisode((Episode) toPlay);
            }
        });
    }
}

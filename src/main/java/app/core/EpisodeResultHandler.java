/*
 * Callback that takes a list result for a series screen and, when the list has entries, starts a
 * background thread running EpisodeProcessTask with the activity, the episode list, that result,
 * the auto-play flag and the processed set. It returns UNIT at once either way, so the processing
 * never blocks the caller.
 */
package app.core;

import com.lanvefen.SeriesDetailsActivity;

import java.util.List;
import java.util.Set;

public final class EpisodeResultHandler implements Action2 {
    public final SeriesDetailsActivity activity;
    public final List episodes;
    public final boolean autoPlay;
    public final Set processed;

    public EpisodeResultHandler(SeriesDetailsActivity activity, List episodes, boolean autoPlay, Set processed) {
        this.activity = activity;
        this.episodes = episodes;
        this.autoPlay = autoPlay;
        this.processed = processed;
    }

    @Override
    public final Object invoke(Object result) {
        List result2 = (List) result;
        SeriesDetailsActivity seriesRef = this.activity;
        List targetEps = this.episodes;
        boolean autoPlaySeries = this.autoPlay;
        Set processedHelper = this.processed;

        androidx.media3.exoplayer.ExoPlayer sharedInternal = SeriesDetailsActivity.sharedPlayer;
        // An empty result starts no thread, so nothing is processed.
        if (!result2.isEmpty()) {
            new Thread(new EpisodeProcessTask(seriesRef, targetEps, result2, autoPlaySeries, processedHelper)).start();
        }
        return RenewHelper.UNIT;
    }
}

package app.core;

import android.content.Context;

/**
 * Playback progress kept for the history and resume features, in the "playback_progress_v1"
 * preferences: the position under the progress key ("vod_&lt;id&gt;" or
 * "series_&lt;series&gt;_&lt;episode&gt;"), the duration under the key plus "_dur", and each series'
 * last watched episode under "series_last_ep_&lt;series&gt;".
 */
public final class PlaybackReporter {
    public static final String PREFS = "playback_progress_v1";

    private PlaybackReporter() {
    }

    /** Key of an episode's progress. The episode id is trimmed, so " 42 " and "42" match. */
    public static String progressKey(int seriesId, String episodeId) {
        return "series_" + seriesId + "_" + episodeId.trim();
    }

    public static String seriesKey(int seriesId, String episodeId) {
        return progressKey(seriesId, episodeId);
    }

    public static void saveProgress(Context context, String key, long positionMs, long durationMs) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(key, positionMs)
                .putLong(key + "_dur", durationMs)
                .apply();
    }

    /** Written synchronously, so the value is on disk before the screen goes away. */
    public static void saveLastEpisode(Context context, int seriesId, String episodeId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("series_last_ep_" + seriesId, episodeId.trim())
                .commit();
    }
}

package app.core;

import androidx.media3.common.Timeline;

/**
 * Caller of a MediaSourceBase, told each time the source's timeline is refreshed.
 */
public interface MediaSourceListener {
    void onSourceInfoRefreshed(MediaSourceBase source, Timeline timeline);
}

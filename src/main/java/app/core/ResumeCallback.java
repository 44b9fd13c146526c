package app.core;

import com.lanvefen.MovieDetailsActivity;

/**
 * Retry of the movie details screen: starts the same stream again once the block on the account
 * is lifted.
 */
public final class ResumeCallback implements Runnable {
    public final MovieDetailsActivity activity;
    public final int streamId;
    public final String title;
    public final String icon;
    public final String container;

    public ResumeCallback(MovieDetailsActivity activity, int streamId, String title, String icon, String container) {
        this.activity = activity;
        this.streamId = streamId;
        this.title = title;
        this.icon = icon;
        this.container = container;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.startPlayback(streamId, title, icon, container);
        }
    }
}

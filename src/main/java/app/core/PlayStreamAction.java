package app.core;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

/**
 * A channel picked in the main screen's live list (mode 1): the channel already playing in the
 * preview opens full screen, any other channel starts in the preview.
 */
public final class PlayStreamAction implements Action {
    public final MainActivity activity;
    public final LiveStream stream;
    public final int mode;

    public PlayStreamAction(MainActivity activity, LiveStream stream, int mode) {
        this.activity = activity;
        this.stream = stream;
        this.mode = mode;
    }

    /** Same as {@link #run}. */
    public Object call() {
        return run();
    }

    @Override
    public Object run() {
        LiveStream current = MainActivity.currentLiveStream;
        if (current != null && MainActivity.player != null && current.getStreamId() == stream.getStreamId()) {
            activity.openTvPlayer(stream);
        } else {
            activity.playChannel(stream);
        }
        return RenewHelper.UNIT;
    }
}

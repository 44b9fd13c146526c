package app.core;

import com.lanvefen.LiveStream;

/**
 * Plays the stream chosen by the failure chain: 0 the same stream once more, 1 the next
 * alternative. Both keep the chain (isSwitching), so tried streams are not revisited.
 */
public final class StreamSwitchTask implements Runnable {
    public final LiveTvFragment fragment;
    public final LiveStream stream;
    public final int kind;

    public StreamSwitchTask(LiveTvFragment fragment, LiveStream stream, int kind) {
        this.fragment = fragment;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getView() == null) {
            return;
        }
        if (kind == 0) {
            fragment.playStream(stream, false, true);
        } else {
            fragment.playChannel(stream, true);
        }
    }
}

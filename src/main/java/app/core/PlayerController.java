package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

/**
 * Volume state of the cast controller dialog: the volume rows by route id and the route whose
 * slider the user is dragging. Message 2 ends the drag, after which route updates may move the
 * sliders again.
 */
public final class PlayerController {
    public static final int MSG_VOLUME_DRAG_ENDED = 2;

    public final HashMap tracks = new HashMap();
    public SeekTag pendingSeekTag;
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private boolean handleMessage(Message message) {
        if (message.what == MSG_VOLUME_DRAG_ENDED) {
            this.pendingSeekTag = null;
            return true;
        }
        return false;
    }
}

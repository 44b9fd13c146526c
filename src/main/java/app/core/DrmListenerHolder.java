package app.core;

import android.os.Handler;

/**
 * A DRM session event listener with the handler its events are delivered on.
 */
public final class DrmListenerHolder {
    public final Handler handler;
    public final Object listener;

    public DrmListenerHolder(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}

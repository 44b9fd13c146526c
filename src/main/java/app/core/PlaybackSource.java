/*
 * Media3 DRM source contract: it is prepared with a Looper and PlayerId, yields a DrmSession or
 * session reference per Format, reports supported types, and has initialize and release steps.
 */
package app.core;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public interface PlaybackSource {

    /**
     * A single DefaultListener instance, shared as an interface constant.
     */
    public static final DefaultListener DEFAULT_LISTENER = new DefaultListener();

    DrmSession acquireSession(DrmSessionEventListener.EventDispatcher dispatcher, Format request);

    DrmSessionManager.DrmSessionReference createPeriod(DrmSessionEventListener.EventDispatcher dispatcher, Format request);

    int getSupportedTypes(Format request);

    void initialize();

    void prepare(Looper looper, PlayerId owner);

    void release();
}

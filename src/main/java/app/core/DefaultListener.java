/*
 * The player uses this as its DRM session manager. getSupportedTypes and acquireSession decide on
 * one test: whether Format.drmInitData is null. The lifecycle methods have no work, because
 * nothing is opened or held between calls.
 */
package app.core;

import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ErrorStateDrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

/**
 * The source used when no DRM is available: clear content plays, and protected content gets a
 * session that is already in the error state.
 */
public final class DefaultListener implements PlaybackSource {
    @Override
    public DrmSession acquireSession(DrmSessionEventListener.EventDispatcher dispatcher, Format request) {
        if (request.drmInitData == null) {
            // Null means the format needs no DRM session, so clear content plays with none.
            return null;
        }
        // An error-state session is returned instead of throwing. The player then reports
        // ERROR_CODE_DRM_SCHEME_UNSUPPORTED through its normal error path.
        return new ErrorStateDrmSession(new DrmSession.DrmSessionException(
                new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME),
                PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED));
    }

    @Override
    public DrmSessionManager.DrmSessionReference createPeriod(DrmSessionEventListener.EventDispatcher dispatcher, Format request) {
        // The EMPTY reference has nothing to release, since no session is ever preloaded.
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    @Override
    public int getSupportedTypes(Format request) {
        // CRYPTO_TYPE_UNSUPPORTED marks a protected format as unplayable; CRYPTO_TYPE_NONE marks
        // clear content.
        return request.drmInitData != null ? C.CRYPTO_TYPE_UNSUPPORTED : C.CRYPTO_TYPE_NONE;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void prepare(Looper looper, PlayerId owner) {
    }

    @Override
    public void release() {
    }
}

package lib;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.lanvefen.PlayerActivity;

/**
 * Cast session listener of the full-screen player. A started or resumed session takes over the
 * current stream (PlayerActivity.loadCastMedia pauses local playback); when the session ends, local
 * playback resumes on whichever engine is selected.
 */
public final class CompatCallback implements SessionManagerListener<Session> {
    public final PlayerActivity activity;
    public final int kind;

    public CompatCallback(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    private void castTo(Session session) {
        if (session instanceof CastSession) {
            PlayerActivity.loadCastMedia(activity, (CastSession) session);
        }
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        castTo(session);
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        castTo(session);
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // Engine 1 is ExoPlayer (skipped while there is no player), anything else the VideoView.
        if (activity.getSelectedPlayerEngine() == 1) {
            if (activity.getPlayer() != null) {
                activity.getPlayer().setPlayWhenReady(true);
            }
        } else {
            activity.videoView.start();
        }
        activity.updatePlayState();
    }

    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
    }
}

/*
 * Hands Cast session changes of a LiveTvFragment to that fragment: a started or resumed session
 * goes with the fragment to LiveTvFragment.castCurrentStream, and an ended session restarts local
 * playback on the fragment's player; the other session callbacks do nothing.
 */
package app.core;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Cast sessions of the mobile TV tab: once a session starts or resumes, the current channel is
 * sent to the receiver; when it ends, local playback resumes.
 */
public final class CastSessionListener implements SessionManagerListener<CastSession> {
    public final LiveTvFragment fragment;
    public final int kind;

    public CastSessionListener(LiveTvFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        LiveTvFragment.castCurrentStream(fragment, session);
    }

    /**
     * A resumed session gets the same stream hand-off as a new one, whatever wasSuspended says.
     */
    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        LiveTvFragment.castCurrentStream(fragment, session);
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        // getPlayer() may return null here, so local playback restarts only when a player exists.
        if (fragment.getPlayer() != null) {
            fragment.getPlayer().setPlayWhenReady(true);
        }
    }

    /**
     * Starting, ending, failed and suspended states need no reaction here.
     */
    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
    }
}

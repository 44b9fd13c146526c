/*
 * Sends lifecycle events down a tree of sessions. Each dispatcher wraps a CastSession and
 * recursively forwards stop, index, pause, resume, detach and release calls to the dispatchers in
 * that session's children. Only propagateIndex acts on its own session as well, updating the index
 * and calling onIndexChanged before recursing.
 */
package app.core;

import java.util.HashSet;

public final class ChildDispatcher {
    public final CastSession group;

    public ChildDispatcher(CastSession castSession) {
        this.group = castSession;
    }

    public final void propagateStop() {
        // The loop runs over a HashSet copy of children, so a child that changes the set during
        // the call does not break this iteration.
        for (Object child : new HashSet(this.group.children)) {
            ((ChildDispatcher) child).propagateStop();
        }
    }

    public final void propagateIndex(int i) {
        CastSession castSession = this.group;
        CastSession.updateIndex(castSession, i);
        castSession.onIndexChanged(i);
        for (Object child : new HashSet(this.group.children)) {
            ((ChildDispatcher) child).propagateIndex(i);
        }
    }

    public final void propagatePause() {
        for (Object child : new HashSet(this.group.children)) {
            ((ChildDispatcher) child).propagatePause();
        }
    }

    public final void propagateResume() {
        for (Object child : new HashSet(this.group.children)) {
            ((ChildDispatcher) child).propagateResume();
        }
    }

    public final void propagateDetach() {
        for (Object child : new HashSet(this.group.children)) {
            ((ChildDispatcher) child).propagateDetach();
        }
    }

    public final void propagateRelease() {
        for (Object child : new HashSet(this.group.children)) {
            ((ChildDispatcher) child).propagateRelease();
        }
    }
}

/*
 * Toggles layout suppression on a parent ViewGroup over a transition's life. Start and pause lift
 * it, resume sets it again, and end lifts it if still needed, then detaches the listener.
 */
package app.core;

import android.view.ViewGroup;

public final class VisibilityTransitionListener extends androidx.transition.TransitionListenerAdapter {
    public boolean started = false;
    public final ViewGroup parent;

    public VisibilityTransitionListener(ViewGroup viewGroup) {
        this.parent = viewGroup;
    }

    @Override
    public final void onTransitionStart(androidx.transition.Transition transition) {
        LayoutSuppression.setSuppressed(this.parent, false);
        this.started = true;
    }

    @Override
    public final void onTransitionEnd(androidx.transition.Transition transition) {
        // started tells whether suppression was lifted at start with no resume since then. For
        // example, start then end calls nothing more at end, while start, pause, resume, end lifts
        // suppression again at end.
        if (!this.started) {
            LayoutSuppression.setSuppressed(this.parent, false);
        }
        // The listener removes itself at end, so it reacts to only one run of the transition.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause(androidx.transition.Transition transition) {
        LayoutSuppression.setSuppressed(this.parent, false);
    }

    @Override
    public final void onTransitionResume(androidx.transition.Transition transition) {
        LayoutSuppression.setSuppressed(this.parent, true);
        this.started = false;
    }
}

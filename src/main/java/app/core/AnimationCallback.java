/*
 * Animation listener that uses kind to drive the show and hide fades of a contextual view held by
 * a PopupHelper. Kind 0 reaches the helper through an ActionBarHolder's delegate, kind 1 receives
 * the helper directly, and any other kind reaches it through a PopupHolder's delegate. At start,
 * kinds 0 and 1 make the view visible and other kinds do nothing. At end, kinds 0 and 1 restore
 * full alpha and release fadeAnimation, while the remaining kind hides the view and tears it down.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class AnimationCallback extends AnimationListenerBase {
    /**
     * Selects the branch in both callbacks, so it must match the runtime type of target or the
     * casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public AnimationCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ActionBarHolder) target).delegate.contextView.setVisibility(View.VISIBLE);
                return;
            case 1:
                PopupHelper popup = (PopupHelper) target;
                popup.contextView.setVisibility(View.VISIBLE);
                // Insets are requested again only when the parent is a View, so the visible bar is
                // laid out against current insets.
                if (popup.contextView.getParent() instanceof android.view.View) {
                    android.view.View parent = (View) popup.contextView.getParent();
                    WeakHashMap weakHashMap = ViewCompatCache.viewMap;
                    ViewCompat.requestApplyInsets(parent);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                PopupHelper popup = ((ActionBarHolder) target).delegate;
                popup.contextView.setAlpha(1.0f);
                // The listener is detached before the reference is nulled, so this callback stops
                // receiving events from that animator and the helper no longer holds it.
                popup.fadeAnimation.setListener(null);
                popup.fadeAnimation = null;
                return;
            case 1:
                PopupHelper popup1 = (PopupHelper) target;
                popup1.contextView.setAlpha(1.0f);
                popup1.fadeAnimation.setListener(null);
                popup1.fadeAnimation = null;
                return;
            default:
                PopupHelper popup2 = (PopupHelper) ((PopupHolder) target).delegate;
                popup2.contextView.setVisibility(View.GONE);
                android.widget.PopupWindow popupWindow = popup2.popupWindow;
                // When a popup window exists it is dismissed, and the parent's insets are not
                // requested again.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (popup2.contextView.getParent() instanceof View) {
                    android.view.View parent = (View) popup2.contextView.getParent();
                    WeakHashMap weakHashMap = ViewCompatCache.viewMap;
                    ViewCompat.requestApplyInsets(parent);
                }
                // The order is fixed: the view is hidden, its mode is ended, the animator is
                // released, and then decorGroup is asked for insets.
                popup2.contextView.killMode();
                popup2.fadeAnimation.setListener(null);
                popup2.fadeAnimation = null;
                ViewGroup decorGroup = popup2.decorGroup;
                WeakHashMap weakHashMap2 = ViewCompatCache.viewMap;
                ViewCompat.requestApplyInsets(decorGroup);
                return;
        }
    }
}

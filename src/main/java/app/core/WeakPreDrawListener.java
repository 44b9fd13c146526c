package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves three owners picked by kind. Kinds 0 and 1 hold their watcher only through a
 * WeakReference, so being registered does not keep it alive. Kind 2 holds the coordinator layout
 * strongly.
 */
public final class WeakPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object ref;

    public WeakPreDrawListener(LayoutWatcher layoutWatcher) {
        this.kind = 0;
        this.ref = new WeakReference(layoutWatcher);
    }

    public WeakPreDrawListener(LayoutWatcherAlt layoutWatcherAlt) {
        this.kind = 1;
        this.ref = new WeakReference(layoutWatcherAlt);
    }

    public WeakPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.kind = 2;
        this.ref = coordinatorLayout;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Every branch returns true, so the pending frame is never cancelled.
        switch (this.kind) {
            case 0:
                LayoutWatcher watcher = (LayoutWatcher) ((WeakReference) this.ref).get();
                // A collected watcher, or one with no pending callbacks, does nothing and leaves
                // this listener registered.
                if (watcher != null && !watcher.callbacks.isEmpty()) {
                    View view = watcher.view;
                    int paddingLeft = view.getPaddingLeft() + view.getPaddingRight();
                    int i = 0;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Missing layout params count as 0 for the requested size.
                    int width = watcher.getTargetDimension(view.getWidth(), layoutParams != null ? layoutParams.width : 0, paddingLeft);
                    int paddingTop = view.getPaddingTop() + view.getPaddingBottom();
                    ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                    if (layoutParams2 != null) {
                        i = layoutParams2.height;
                    }
                    int height = watcher.getTargetDimension(view.getHeight(), i, paddingTop);
                    // Callbacks fire only when both sizes are positive or Integer.MIN_VALUE. Any
                    // other result waits for a later pre-draw pass.
                    if (width > 0 || width == Integer.MIN_VALUE) {
                        if (height > 0 || height == Integer.MIN_VALUE) {
                            // Loops over a copy, so a callback that adds or removes callbacks
                            // cannot disturb the iteration.
                            Iterator it = new ArrayList(watcher.callbacks).iterator();
                            while (it.hasNext()) {
                                ((SizeListener) it.next()).onSizeReady(width, height);
                            }
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            // Removing a listener from an observer that is no longer alive throws,
                            // hence the check.
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener(watcher.preDrawListener);
                            }
                            // Clearing the field and the callbacks after delivery makes each
                            // registration fire at most once.
                            watcher.preDrawListener = null;
                            watcher.callbacks.clear();
                        }
                    }
                }
                return true;
            case 1:
                // Same steps as kind 0, for the alternate watcher type.
                LayoutWatcherAlt watcher2 = (LayoutWatcherAlt) ((WeakReference) this.ref).get();
                if (watcher2 != null && !watcher2.callbacks.isEmpty()) {
                    View view2 = watcher2.view;
                    int paddingLeft2 = view2.getPaddingLeft() + view2.getPaddingRight();
                    int i2 = 0;
                    ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
                    int width2 = watcher2.getTargetDimension(view2.getWidth(), layoutParams3 != null ? layoutParams3.width : 0, paddingLeft2);
                    int paddingTop2 = view2.getPaddingTop() + view2.getPaddingBottom();
                    ViewGroup.LayoutParams layoutParams4 = view2.getLayoutParams();
                    if (layoutParams4 != null) {
                        i2 = layoutParams4.height;
                    }
                    int height2 = watcher2.getTargetDimension(view2.getHeight(), i2, paddingTop2);
                    if (width2 > 0 || width2 == Integer.MIN_VALUE) {
                        if (height2 > 0 || height2 == Integer.MIN_VALUE) {
                            Iterator it2 = new ArrayList(watcher2.callbacks).iterator();
                            while (it2.hasNext()) {
                                ((SizeListener) it2.next()).onSizeReady(width2, height2);
                            }
                            ViewTreeObserver viewTreeObserver2 = view2.getViewTreeObserver();
                            if (viewTreeObserver2.isAlive()) {
                                viewTreeObserver2.removeOnPreDrawListener(watcher2.preDrawListener);
                            }
                            watcher2.preDrawListener = null;
                            watcher2.callbacks.clear();
                        }
                    }
                }
                return true;
            default:
                ((CoordinatorLayout) this.ref).onChildViewsChanged(0);
                return true;
        }
    }
}

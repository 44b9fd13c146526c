/*
 * Pre-draw listener with three behaviours chosen by the constructor. For a Glide ViewTarget or
 * CustomViewTarget, it weakly holds the target's size determiner, read through LibraryAccess. Once
 * width and height are usable, it reports them to the pending SizeReadyCallback list, unregisters
 * the determiner's layout listener and empties that list. For a CoordinatorLayout, it holds the
 * layout strongly and, on every pre-draw, calls its onChildViewsChanged with 0 through
 * LibraryAccess. Every branch returns true, so drawing always proceeds.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class WeakPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * 0 for ViewTarget, 1 for CustomViewTarget, 2 for CoordinatorLayout. It picks the onPreDraw
     * branch and how ref is cast.
     */
    public final int kind;
    /**
     * For kinds 0 and 1, a WeakReference to the size determiner, so this registered listener does
     * not keep the determiner alive. For kind 2, the CoordinatorLayout itself.
     */
    public final Object ref;

    public WeakPreDrawListener(ViewTarget<?, ?> target) {
        this.kind = 0;
        this.ref = new WeakReference(LibraryAccess.get(target, "sizeDeterminer"));
    }

    public WeakPreDrawListener(CustomViewTarget<?, ?> target) {
        this.kind = 1;
        this.ref = new WeakReference(LibraryAccess.get(target, "sizeDeterminer"));
    }

    public WeakPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.kind = 2;
        this.ref = coordinatorLayout;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0:
                Object watcher = ((WeakReference) this.ref).get();
                // Nothing happens if the determiner has been collected or no callback is waiting.
                if (watcher != null && !((java.util.List) LibraryAccess.get(watcher, "cbs")).isEmpty()) {
                    View view = (View) LibraryAccess.get(watcher, "view");
                    // The total horizontal padding is passed with the view width and the
                    // layout-param width, and a view without layout params passes 0 for the
                    // latter. Example: 8px left and 8px right padding pass 16.
                    int paddingLeft = view.getPaddingLeft() + view.getPaddingRight();
                    int i = 0;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    int width = (int) LibraryAccess.call(watcher, "getTargetDimen", view.getWidth(), layoutParams != null ? layoutParams.width : 0, paddingLeft);
                    int paddingTop = view.getPaddingTop() + view.getPaddingBottom();
                    ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                    if (layoutParams2 != null) {
                        i = layoutParams2.height;
                    }
                    int height = (int) LibraryAccess.call(watcher, "getTargetDimen", view.getHeight(), i, paddingTop);
                    // Both sizes must be positive or equal the Integer.MIN_VALUE sentinel before
                    // callbacks run. Otherwise, nothing is removed and the check repeats on the
                    // next pre-draw.
                    if (width > 0 || width == Integer.MIN_VALUE) {
                        if (height > 0 || height == Integer.MIN_VALUE) {
                            // Callbacks are iterated over a copy, so one that adds or removes
                            // callbacks during onSizeReady does not disturb the loop.
                            Iterator it = new ArrayList((java.util.List) LibraryAccess.get(watcher, "cbs")).iterator();
                            while (it.hasNext()) {
                                ((SizeReadyCallback) it.next()).onSizeReady(width, height);
                            }
                            // Removing a listener from an observer that is no longer alive throws
                            // IllegalStateException, hence the isAlive check. The layoutListener
                            // field is cleared and the list emptied either way.
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) LibraryAccess.get(watcher, "layoutListener"));
                            }
                            LibraryAccess.set(watcher, "layoutListener", null);
                            ((java.util.List) LibraryAccess.get(watcher, "cbs")).clear();
                        }
                    }
                }
                return true;
            case 1:
                Object watcher2 = ((WeakReference) this.ref).get();
                // Same steps as kind 0, applied to the CustomViewTarget's determiner.
                if (watcher2 != null && !((java.util.List) LibraryAccess.get(watcher2, "cbs")).isEmpty()) {
                    View view2 = (View) LibraryAccess.get(watcher2, "view");
                    int paddingLeft2 = view2.getPaddingLeft() + view2.getPaddingRight();
                    int i2 = 0;
                    ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
                    int width2 = (int) LibraryAccess.call(watcher2, "getTargetDimen", view2.getWidth(), layoutParams3 != null ? layoutParams3.width : 0, paddingLeft2);
                    int paddingTop2 = view2.getPaddingTop() + view2.getPaddingBottom();
                    ViewGroup.LayoutParams layoutParams4 = view2.getLayoutParams();
                    if (layoutParams4 != null) {
                        i2 = layoutParams4.height;
                    }
                    int height2 = (int) LibraryAccess.call(watcher2, "getTargetDimen", view2.getHeight(), i2, paddingTop2);
                    if (width2 > 0 || width2 == Integer.MIN_VALUE) {
                        if (height2 > 0 || height2 == Integer.MIN_VALUE) {
                            Iterator it2 = new ArrayList((java.util.List) LibraryAccess.get(watcher2, "cbs")).iterator();
                            while (it2.hasNext()) {
                                ((SizeReadyCallback) it2.next()).onSizeReady(width2, height2);
                            }
                            ViewTreeObserver viewTreeObserver2 = view2.getViewTreeObserver();
                            if (viewTreeObserver2.isAlive()) {
                                viewTreeObserver2.removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) LibraryAccess.get(watcher2, "layoutListener"));
                            }
                            LibraryAccess.set(watcher2, "layoutListener", null);
                            ((java.util.List) LibraryAccess.get(watcher2, "cbs")).clear();
                        }
                    }
                }
                return true;
            default:
                // Runs on every pre-draw with no size check, and its return value is ignored.
                LibraryAccess.call(this.ref, "onChildViewsChanged", 0);
                return true;
        }
    }
}

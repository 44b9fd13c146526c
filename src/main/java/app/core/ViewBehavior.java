/*
 * Base class of no-op callbacks for a child view inside a CoordinatorLayout; subclasses override
 * only the hooks they need. Every boolean hook returns false, so by default the behavior handles
 * no touches, layout, measuring, nested scrolls or dependencies. Saved state is the empty base
 * state.
 */
package app.core;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewBehavior {

    public boolean shouldBlockInteraction(final View child) {
        return false;
    }

    public void onViewRemoved(final View child) {
    }

    public void onAttachedToLayoutParams(final CoordinatorLayout.LayoutParams layoutParams) {
    }

    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        return false;
    }

    public void onDetachedFromLayoutParams() {
    }

    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final View child, final MotionEvent ev) {
        return false;
    }

    public boolean onLayoutChild(final CoordinatorLayout parent, final View child, final int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(final CoordinatorLayout parent, final View child, final int parentWidthMeasureSpec, final int widthUsed, final int parentHeightMeasureSpec) {
        return false;
    }

    public boolean onDependentViewChanged(final View dependency) {
        return false;
    }

    public void onNestedPreScroll(final View child, final View target, final int dy, final int[] consumed, final int type) {
    }

    // Adds the given deltas to the consumed distances.
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final View child, final int type, final int dx, final int dy, final int[] consumed) {
        // consumed must have at least two slots; with consumed {0, 0}, dx 5 and dy -3 it becomes
        // {5, -3}, and earlier values are added to rather than replaced.
        consumed[0] += dx;
        consumed[1] += dy;
    }

    public void onDependentViewRemoved(final CoordinatorLayout parent, final View child) {
    }

    public void onRestoreInstanceState(final View child, final Parcelable state) {
    }

    /**
     * Returns the shared empty state so a behavior that saves nothing still yields a non-null
     * Parcelable.
     */
    public Parcelable onSaveInstanceState(final View child) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onStartNestedScroll(final View target, final int axes, final int type) {
        return false;
    }

    public void onStopNestedScroll(final View child, final View target, final int type) {
    }

    public boolean onTouchEvent(final View child, final MotionEvent ev) {
        return false;
    }
}

/*
 * Adapts ViewPager2 page events in one of three ways, chosen by mode and by which constructor
 * built the object. The no-arg constructor makes the list-forwarding form, whose delegate is an
 * ArrayList of OnPageChangeCallback. The two-argument form stores a ViewPager2 as delegate. It
 * reaches that pager's fields mCurrentItem, mAccessibilityProvider and mRecyclerView and its
 * updateCurrentItem method through LibraryAccess.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Page change callback with three modes: 0 keeps the pager's current item in sync,
 * 1 clears focus on selection, 2 forwards every event to a list of callbacks.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * Mode 2 needs delegate to be the list from the no-arg constructor, and modes 0 and 1 need a
     * ViewPager2, since each branch casts without checking.
     */
    public final int mode;
    public final Object delegate;

    public PageChangeDispatcher() {
        this.mode = 2;
        delegate = new ArrayList(3);
    }

    public PageChangeDispatcher(ViewPager2 internal, int mode) {
        this.mode = mode;
        this.delegate = internal;
    }

    @Override public final void onPageSelected(int position) {
        switch (mode) {
            case 0:
                ViewPager2 internal = (ViewPager2) delegate;
                // The field is written and the accessibility provider told only when the selected
                // position differs, so reselecting the same page changes nothing.
                if ((int) LibraryAccess.get(internal, "mCurrentItem") != position) {
                    LibraryAccess.set(internal, "mCurrentItem", position);
                    LibraryAccess.call(LibraryAccess.get(internal, "mAccessibilityProvider"), "onSetNewCurrentItem");
                }
                break;
            case 1:
                ViewPager2 internal2 = (ViewPager2) delegate;
                // If focus is still inside the pager after clearFocus, it is moved into the inner
                // RecyclerView.
                internal2.clearFocus();
                if (internal2.hasFocus()) {
                    ((android.view.View) LibraryAccess.get(internal2, "mRecyclerView")).requestFocus(2);
                }
                break;
            // Any mode other than 0 and 1 forwards the selection to the callback list.
            default:
                try {
                    final ArrayList callbacks = ((ArrayList) delegate);
                    // The list size is read once before the loop, so a callback added during
                    // dispatch is not called for this event.
                    for (int i = 0, size = callbacks.size(); i < size; i += 1) {
                        ((ViewPager2.OnPageChangeCallback) callbacks.get(i)).onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    DebugLog.error("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
        switch (mode) {
            case 0:
                // State 0 is ViewPager2.SCROLL_STATE_IDLE, so the pager re-syncs its current item
                // only once scrolling has settled; mode 1 ignores state changes.
                if (state == 0) {
                    LibraryAccess.call(delegate, "updateCurrentItem");
                }
                break;
            case 2:
                try {
                    final ArrayList callbacks = ((ArrayList) delegate);
                    for (int i = 0, size = callbacks.size(); i < size; i += 1) {
                        ((ViewPager2.OnPageChangeCallback) callbacks.get(i)).onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    DebugLog.error("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only mode 2 forwards scroll progress; the other modes ignore it.
        switch (mode) {
            case 2:
                try {
                    final ArrayList callbacks = ((ArrayList) delegate);
                    for (int i = 0, size = callbacks.size(); i < size; i += 1) {
                        ((ViewPager2.OnPageChangeCallback) callbacks.get(i)).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    DebugLog.error("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}

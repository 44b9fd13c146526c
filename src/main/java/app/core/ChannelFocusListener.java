/*
 * Keeps focus inside MainActivity's channel list while RecyclerView detaches rows, and only the
 * detach of a view that holds focus triggers any work. It reads the visible range from the
 * LinearLayoutManager and picks a replacement adapter position relative to the detached row's own
 * position. It then requests focus on that row's view, falling back to rvChannels itself when no
 * holder is bound. Any other layout manager, a missing adapter or a row with no adapter position
 * leaves focus untouched.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lanvefen.MainActivity;

/**
 * When a focused channel row is detached, focus moves to another visible row. If none
 * qualifies, focus goes to the list itself.
 */
public final class ChannelFocusListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final MainActivity activity;

    public ChannelFocusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Attach events need no handling, because only a departing focused view can strand focus.
     */
    @Override
    public final void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        if (view.hasFocus()) {
            MainActivity mainActivity = this.activity;
            RecyclerView recyclerView = mainActivity.rvChannels;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvChannels");
                throw null;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            if (linearLayoutManager != null) {
                RecyclerView recyclerView2 = mainActivity.rvChannels;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvChannels");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView2.getAdapter();
                if (adapter == null) {
                    return;
                }
                if (mainActivity.rvChannels == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvChannels");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView2.findContainingViewHolder(view);
                RecyclerView owner;
                // A view with no holder, or a holder with no adapter position
                // (RecyclerView.NO_POSITION, -1), gives no reference point, so focus is not moved.
                int position = holder != null ? holder.getAbsoluteAdapterPosition() : -1;
                if (position == -1) {
                    return;
                }
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                View lastChild = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition());
                // last comes from the view actually laid out at the last visible position. If no
                // view is found it is -1, so every valid position exceeds it.
                int last = lastChild == null ? -1 : linearLayoutManager.getPosition(lastChild);
                // Pick a visible neighbour of the focused child to move focus to
                int target = first;
                found: {
                    if (position >= first) {
                        if (position > last) {
                            target = last;
                        } else {
                            if (first <= last) {
                                while (true) {
                                    if (target != position && target >= 0 && target < adapter.getItemCount()) {
                                        break found;
                                    }
                                    if (target == last) {
                                        break;
                                    }
                                    target++;
                                }
                            }
                            target = -1;
                        }
                    }
                }
                RecyclerView recyclerView3 = mainActivity.rvChannels;
                if (target != -1) {
                    if (recyclerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvChannels");
                        throw null;
                    }
                    // findViewHolderForAdapterPosition returns null for a position without a bound
                    // holder, including the above-first case, which skips the item-count check. In
                    // that case the list takes focus instead.
                    RecyclerView.ViewHolder targetHolder = recyclerView3.findViewHolderForAdapterPosition(target);
                    if (targetHolder != null) {
                        targetHolder.itemView.requestFocus();
                        return;
                    }
                    RecyclerView recyclerView4 = mainActivity.rvChannels;
                    if (recyclerView4 != null) {
                        recyclerView4.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvChannels");
                        throw null;
                    }
                }
                if (recyclerView3 != null) {
                    recyclerView3.requestFocus();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvChannels");
                    throw null;
                }
            }
        }
    }
}

/*
 * Tracks where a RecyclerView layout pass takes its next item view. nextView either scans a
 * supplied scrap list for the view at currentPosition, or asks the recycler and steps
 * currentPosition by itemDirection. After a scrap view is taken, updateCurrentPosition moves to
 * the nearest remaining scrap item.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class LayoutState {

    public boolean infinite;

    public int offset;
    public int currentPosition;
    public int availableSpace;

    public int scrollingOffset;
    public int extra;
    public int lastScrollDelta;
    public int itemDirection;
    public int layoutEnd;
    public int layoutStart;
    public boolean reverseLayout;
    public List scrapList;

    /**
     * Among non-removed scrap views other than view, picks the smallest non-negative (position -
     * currentPosition) * itemDirection. For example, with currentPosition 5, direction 1 and scrap
     * at 4, 7 and 9, the distances are -1, 2 and 4, so 7 wins.
     */
    public final void updateCurrentPosition(View view) {
        int longestMatch = Integer.MAX_VALUE;
        View closestView = null;
        int size = scrapList.size();
        for (int i = 0; i < size; i++) {
            View otherView = ((RecyclerView.ViewHolder) scrapList.get(i)).itemView;
            RecyclerView.LayoutParams viewHolder = (RecyclerView.LayoutParams) otherView.getLayoutParams();
            if (otherView == view || viewHolder.isItemRemoved()) {
                continue;
            }
            int distance = (viewHolder.getViewLayoutPosition() - currentPosition) * itemDirection;
            if (distance < 0 || distance >= longestMatch) {
                continue;
            }
            closestView = otherView;
            longestMatch = distance;
            // A distance of 0 cannot be beaten, so the scan stops early.
            if (distance == 0) {
                break;
            }
        }
        if (closestView == null) {
            // -1 marks that no scrap item lies ahead in itemDirection.
            currentPosition = -1;
        } else {
            currentPosition = ((RecyclerView.LayoutParams) closestView.getLayoutParams()).getViewLayoutPosition();
        }
    }

    public final View nextView(RecyclerView.Recycler recycler) {
        if (scrapList != null) {
            int size = scrapList.size();
            for (int i = 0; i < size; i++) {
                View v = ((RecyclerView.ViewHolder) scrapList.get(i)).itemView;
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                if (!lp.isItemRemoved() && currentPosition == lp.getViewLayoutPosition()) {
                    updateCurrentPosition(v);
                    return v;
                }
            }
            return null;
        }
        // Without a scrap list, the recycler supplies the view and currentPosition moves one step
        // in itemDirection.
        View v = recycler.getViewForPosition(currentPosition);
        currentPosition += itemDirection;
        return v;
    }
}

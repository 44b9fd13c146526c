/*
 * Supplies edge-dependent geometry for a Material SideSheetBehavior, reading the behavior's
 * private fields through LibraryAccess. Mode 0 describes a sheet on the left edge that hides off
 * the left side. Any other mode describes a right-edge sheet whose hidden position is parentWidth.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

public final class SideSheetOffsets {
    public final com.google.android.material.sidesheet.SideSheetBehavior behavior;
    public final int mode;

    public SideSheetOffsets(com.google.android.material.sidesheet.SideSheetBehavior behavior, int mode) {
        this.mode = mode;
        this.behavior = behavior;
    }

    public final int getMinOffset() {
        switch (this.mode) {
            case 0:
                // Expanded position is the parent's inner edge plus the margin, floored at 0.
                return Math.max(0, (int) LibraryAccess.get(this.behavior, "parentInnerEdge") + (int) LibraryAccess.get(this.behavior, "innerMargin"));
            default:
                // Expanded left edge is parentWidth - childWidth - innerMargin, floored at 0; for
                // example, 1080 - 400 - 16 = 664.
                return Math.max(0, ((int) LibraryAccess.get(this.behavior, "parentWidth") - (int) LibraryAccess.get(this.behavior, "childWidth")) - (int) LibraryAccess.get(this.behavior, "innerMargin"));
        }
    }

    public final int getMaxOffset() {
        switch (this.mode) {
            case 0:
                // Fully hidden past the left edge; for example, childWidth 400 and margin 16 give
                // -416.
                return (-(int) LibraryAccess.get(this.behavior, "childWidth")) - (int) LibraryAccess.get(this.behavior, "innerMargin");
            default:
                // Hidden with the sheet's left edge at the parent's right edge.
                return (int) LibraryAccess.get(this.behavior, "parentWidth");
        }
    }

    public final int getViewEdge(View view) {
        switch (this.mode) {
            case 0:
                // Inner edge of the sheet pushed out by the margin: its right plus margin for a
                // left sheet, its left minus margin otherwise.
                return view.getRight() + (int) LibraryAccess.get(this.behavior, "innerMargin");
            default:
                return view.getLeft() - (int) LibraryAccess.get(this.behavior, "innerMargin");
        }
    }

    public final int getSide() {
        switch (this.mode) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    public final void setMargin(ViewGroup.MarginLayoutParams lp, int margin) {
        switch (this.mode) {
            case 0:
                // The margin goes on the side the sheet is anchored to.
                lp.leftMargin = margin;
                return;
            default:
                lp.rightMargin = margin;
                return;
        }
    }
}

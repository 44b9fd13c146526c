/*
 * Child-attach listener that rejects any ViewPager2 page whose layout params are not match_parent
 * (-1) in both width and height.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageSizeValidator implements RecyclerView.OnChildAttachStateChangeListener {

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The test is an OR, so a page that fills only one axis still fails.
        if (layoutParams.width != -1 || layoutParams.height != -1) {
            Checks.fail("Pages must fill the whole ViewPager2 (use match_parent)");
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }
}

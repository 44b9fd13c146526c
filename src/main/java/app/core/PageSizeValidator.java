package app.core;

import android.view.View;

public final class PageSizeValidator implements PageChecker {

    @Override
    public final void check(View view) {
        PageLayoutParams layoutParams = (PageLayoutParams) view.getLayoutParams();
        // -1 is MATCH_PARENT. Both width and height must be match_parent.
        if (layoutParams.width != -1 || layoutParams.height != -1) {
            Checks.fail("Pages must fill the whole ViewPager2 (use match_parent)");
        }
    }

    @Override
    public final void reset(View view) {
    }
}

package app.core;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Auto-scroll of the featured carousel: every three seconds the next page is shown, wrapping to
 * the first after the last.
 */
public final class DelayedTask implements Runnable {
    static final long INTERVAL_MS = 3000L;

    public final VodFragment fragment;
    public final int pageCount;
    public final int kind;

    public DelayedTask(VodFragment fragment, int pageCount, int kind) {
        this.fragment = fragment;
        this.pageCount = pageCount;
        this.kind = kind;
    }

    @Override
    public void run() {
        ViewPager2 pager = fragment.getFeaturedPager();
        if (pager == null || pageCount <= 1) {
            return;
        }
        pager.setCurrentItem((pager.getCurrentItem() + 1) % pageCount, true);
        fragment.getHandler().postDelayed(this, INTERVAL_MS);
    }
}

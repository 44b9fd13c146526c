package app.core;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/** Moves the dot indicator of the featured carousel along with the page. */
public final class FeaturedPageCallback extends ViewPager2.OnPageChangeCallback {
    public final VodFragment fragment;
    public final List<?> featured;

    public FeaturedPageCallback(VodFragment fragment, List<?> featured) {
        this.fragment = fragment;
        this.featured = featured;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateDots(featured.size(), position);
    }
}

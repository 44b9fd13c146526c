package app.core;

import android.util.SparseArray;

/**
 * A DVB page composition: its version, its state (0 = normal update, otherwise a new page) and the
 * position of each region on the page, keyed by region id.
 */
public final class PageLayout {
    public final int version;
    public final int state;
    public final SparseArray<PageRegionAddress> regions;

    public PageLayout(int version, int state, SparseArray<PageRegionAddress> regions) {
        this.version = version;
        this.state = state;
        this.regions = regions;
    }
}

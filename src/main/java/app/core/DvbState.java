package app.core;

import android.util.SparseArray;

/**
 * What a DVB subtitle stream has defined so far for one service: the composition page, its regions,
 * colour tables and pixel objects, plus those shared through the ancillary page.
 */
public final class DvbState {
    public final int subtitlePageId;
    public final int ancillaryPageId;

    public final SparseArray<RegionLayout> regions = new SparseArray<>();
    public final SparseArray<ColorLookupTable> cluts = new SparseArray<>();
    public final SparseArray<PixelObject> objects = new SparseArray<>();
    public final SparseArray<ColorLookupTable> ancillaryCluts = new SparseArray<>();
    public final SparseArray<PixelObject> ancillaryObjects = new SparseArray<>();

    /** Display size and window; null until a display definition segment arrives. */
    public DisplayBounds displayDefinition;
    /** The current page composition; null until a page composition segment arrives. */
    public PageLayout pageComposition;

    public DvbState(int subtitlePageId, int ancillaryPageId) {
        this.subtitlePageId = subtitlePageId;
        this.ancillaryPageId = ancillaryPageId;
    }
}

package app.core;

import android.util.SparseArray;

/**
 * A DVB region composition: its size, pixel depth (1 = 2-bit, 2 = 4-bit, 3 = 8-bit), colour table, the
 * background pixel code for each depth used when fillFlag is set, and the objects placed in it.
 */
public final class RegionLayout {
    public final int id;
    public final boolean fillFlag;
    public final int width;
    public final int height;
    public final int depth;
    public final int clutId;
    public final int pixelCode8Bit;
    public final int pixelCode4Bit;
    public final int pixelCode2Bit;
    public final SparseArray<RegionObjectPlacement> regionObjects;

    public RegionLayout(int id, boolean fillFlag, int width, int height, int depth, int clutId,
            int pixelCode8Bit, int pixelCode4Bit, int pixelCode2Bit,
            SparseArray<RegionObjectPlacement> regionObjects) {
        this.id = id;
        this.fillFlag = fillFlag;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.clutId = clutId;
        this.pixelCode8Bit = pixelCode8Bit;
        this.pixelCode4Bit = pixelCode4Bit;
        this.pixelCode2Bit = pixelCode2Bit;
        this.regionObjects = regionObjects;
    }
}

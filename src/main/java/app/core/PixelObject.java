package app.core;

/**
 * A DVB object's run-length coded pixel data for its top and bottom fields. When nonModifyingColorFlag
 * is set, the object's pixels leave the region's colours unchanged (not drawn).
 */
public final class PixelObject {
    public final int id;
    public final boolean nonModifyingColorFlag;
    public final byte[] topFieldData;
    public final byte[] bottomFieldData;

    public PixelObject(int id, boolean nonModifyingColorFlag, byte[] topFieldData, byte[] bottomFieldData) {
        this.id = id;
        this.nonModifyingColorFlag = nonModifyingColorFlag;
        this.topFieldData = topFieldData;
        this.bottomFieldData = bottomFieldData;
    }
}

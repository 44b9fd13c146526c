package app.core;

/**
 * A DVB colour lookup table: ARGB colours for 2-bit (4 entries), 4-bit (16) and 8-bit (256) pixel codes.
 */
public final class ColorLookupTable {
    public final int id;
    public final int[] clut2Bit;
    public final int[] clut4Bit;
    public final int[] clut8Bit;

    public ColorLookupTable(int id, int[] clut2Bit, int[] clut4Bit, int[] clut8Bit) {
        this.id = id;
        this.clut2Bit = clut2Bit;
        this.clut4Bit = clut4Bit;
        this.clut8Bit = clut8Bit;
    }
}

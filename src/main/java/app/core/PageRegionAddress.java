package app.core;

/**
 * Where a region sits on the DVB page, in pixels from the top-left corner of the display window.
 */
public final class PageRegionAddress {
    public final int horizontalAddress;
    public final int verticalAddress;

    public PageRegionAddress(int horizontalAddress, int verticalAddress) {
        this.horizontalAddress = horizontalAddress;
        this.verticalAddress = verticalAddress;
    }
}

package app.core;

/**
 * Where an object is drawn inside its region, in pixels from the region's top-left corner.
 */
public final class RegionObjectPlacement {
    public final int horizontalPosition;
    public final int verticalPosition;

    public RegionObjectPlacement(int horizontalPosition, int verticalPosition) {
        this.horizontalPosition = horizontalPosition;
        this.verticalPosition = verticalPosition;
    }
}

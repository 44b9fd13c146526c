package app.core;

/**
 * A DVB display definition: the display's size (maximum coordinates, so one less than the pixel count)
 * and the window inside it where subtitles are placed.
 */
public final class DisplayBounds {
    public final int width;
    public final int height;
    public final int horizontalPositionMinimum;
    public final int horizontalPositionMaximum;
    public final int verticalPositionMinimum;
    public final int verticalPositionMaximum;

    public DisplayBounds(int width, int height, int horizontalPositionMinimum, int horizontalPositionMaximum,
            int verticalPositionMinimum, int verticalPositionMaximum) {
        this.width = width;
        this.height = height;
        this.horizontalPositionMinimum = horizontalPositionMinimum;
        this.horizontalPositionMaximum = horizontalPositionMaximum;
        this.verticalPositionMinimum = verticalPositionMinimum;
        this.verticalPositionMaximum = verticalPositionMaximum;
    }
}

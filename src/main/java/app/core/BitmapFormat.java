package app.core;

/**
 * Preferred bitmap pixel format.
 */
public enum BitmapFormat {
    /**
     * ARGB_8888 uses four bytes per pixel and keeps alpha. RGB_565 uses two bytes and has none.
     */
    PREFER_ARGB_8888,
    PREFER_RGB_565;
    
    /**
     * The default format to use.
     */
    public static final BitmapFormat DEFAULT
    =
    PREFER_ARGB_8888;
  }

/*
 * Holds the two Glide color spaces, sRGB then Display P3, as one shared array.
 */
package app.core;

import com.bumptech.glide.load.PreferredColorSpace;

public abstract class ColorPairHolder {
    public static final PreferredColorSpace[] colors = {PreferredColorSpace.SRGB, PreferredColorSpace.DISPLAY_P3};
}

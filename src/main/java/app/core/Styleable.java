package app.core;

import com.lanvefen.mobile.R;

/**
 * Attribute arrays read with fixed indices. Each array lists its attributes in the order the
 * readers index them.
 */
public final class Styleable {
    /** Corner families 0..4 (all, bottom-left, bottom-right, top-left, top-right), then sizes 5..9 in the same order. */
    public static final int[] ShapeAppearance = {
            R.attr.cornerFamily, R.attr.cornerFamilyBottomLeft, R.attr.cornerFamilyBottomRight,
            R.attr.cornerFamilyTopLeft, R.attr.cornerFamilyTopRight,
            R.attr.cornerSize, R.attr.cornerSizeBottomLeft, R.attr.cornerSizeBottomRight,
            R.attr.cornerSizeTopLeft, R.attr.cornerSizeTopRight};

    /** 0 is the shape appearance style, 1 its overlay. */
    public static final int[] ShapeAppearanceOverlay = {R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay};

    /** AppCompat text view attributes; index 14 is emojiCompatEnabled. */
    public static final int[] TEXT_VIEW = {
            android.R.attr.textAppearance, R.attr.autoSizeMaxTextSize, R.attr.autoSizeMinTextSize,
            R.attr.autoSizePresetSizes, R.attr.autoSizeStepGranularity, R.attr.autoSizeTextType,
            R.attr.drawableBottomCompat, R.attr.drawableEndCompat, R.attr.drawableLeftCompat,
            R.attr.drawableRightCompat, R.attr.drawableStartCompat, R.attr.drawableTint,
            R.attr.drawableTintMode, R.attr.drawableTopCompat, R.attr.emojiCompatEnabled};

    private Styleable() {
    }
}

package app.core;

public abstract class ColorPairHolder {
    /**
     * Index 0 holds ColorSpecs.first, index 1 ColorSpecs.second.
     */
    public static final ColorSpec[] colors = {ColorSpecs.first, ColorSpecs.second};
}

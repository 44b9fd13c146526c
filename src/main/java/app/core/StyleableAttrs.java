/*
 * Holds two constant int arrays as public static fields. The class is abstract, so it is not
 * instantiated directly.
 */
package app.core;

public abstract class StyleableAttrs {
    public static final int[] ATTRS_PRIMARY = {2130969320, 2130969804};
    public static final int[] ATTRS_SECONDARY = {16842931, 2130969335, 2130969336, 2130969337, 2130969386, 2130969396, 2130969397};
}

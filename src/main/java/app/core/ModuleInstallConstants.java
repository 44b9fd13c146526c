/*
 * Holds a single Play services Feature named "moduleinstall" at version 7, also exposed as a
 * one-element array.
 */
package app.core;

import com.google.android.gms.common.Feature;

public abstract class ModuleInstallConstants {
    public static final Feature MODULE_INSTALL;

    public static final Feature[] ALL_CONSTANTS;

    static {
        Feature feature = new Feature("moduleinstall", 7L);
        MODULE_INSTALL = feature;
        ALL_CONSTANTS = new Feature[]{feature};
    }
}

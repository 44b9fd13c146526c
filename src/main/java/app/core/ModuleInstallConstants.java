package app.core;

public abstract class ModuleInstallConstants {
    public static final ApiFeature MODULE_INSTALL;

    public static final ApiFeature[] ALL_CONSTANTS;

    static {
        ApiFeature feature = new ApiFeature("moduleinstall", 7L);
        MODULE_INSTALL = feature;
        // ALL_CONSTANTS holds the same instance as MODULE_INSTALL, so identity comparisons between
        // them hold.
        ALL_CONSTANTS = new ApiFeature[]{feature};
    }
}

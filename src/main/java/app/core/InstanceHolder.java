/*
 * Creates one shared instance during class initialization and exposes it through INSTANCE.
 */
package app.core;

import java.util.LinkedHashMap;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE;

    static {
        InstanceHolder instance = new InstanceHolder();
        new LinkedHashMap<>();
        INSTANCE = instance;
    }
}

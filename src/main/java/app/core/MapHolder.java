/*
 * Holds one HashMap created in the constructor; every type value, including unknown ones, starts
 * it empty. DEFAULT_CONFIG is a shared MapConfig built with 1 during class initialization.
 */
package app.core;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap entries;
    public static final MapConfig DEFAULT_CONFIG = new MapConfig(1);

    public MapHolder(int type){
        switch(type){
            case 0:
                entries = new HashMap<>();
                break;
            case 1:
                entries = new HashMap<>();
                break;
            case 2:
                entries = new HashMap<>();
                new HashMap<>();
                break;
            default:
                entries = new HashMap<>();
        }
    }
}

/*
 * Compares a map with any object: identity first, then equal entry sets, and any non-map is
 * unequal.
 */
package app.core;

import java.util.Map;

public abstract class MapEquality {
    public static boolean mapEquals(Map map, Object obj) {
        if (map == obj) {
            return true;
        }
        if (obj instanceof Map) {
            return map.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }
}

/*
 * Shared map with weakly held keys, with each call synchronized.
 */
package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakMapCache {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}

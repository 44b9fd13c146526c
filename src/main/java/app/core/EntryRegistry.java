/*
 * Looks up extension entries by containing type and number in a map fixed to the empty map, so
 * every lookup returns null.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class EntryRegistry {
    public static final EntryRegistry INSTANCE = new EntryRegistry();
    public final Map cache = Collections.EMPTY_MAP;

    public final ExtensionEntry lookup(MessageLite containingType, int number) {
        return (ExtensionEntry) this.cache.get(new ExtensionKey(containingType, number));
    }
}

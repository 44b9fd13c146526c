package app.core;

import java.util.AbstractMap;

/**
 * Read-only key and value pair handed out by MultiMapAsMap's entry views.
 */
public final class KeyValueEntry extends AbstractMap.SimpleImmutableEntry {
    public KeyValueEntry(Object key, Object value) {
        super(key, value);
    }
}

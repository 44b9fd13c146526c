package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map field of a message. It stays mutable until the message is built; EMPTY is the shared
 * immutable empty map that fresh messages start with.
 */
public final class ExtensionMap extends LinkedHashMap {
    public static final ExtensionMap EMPTY;

    static {
        ExtensionMap empty = new ExtensionMap();
        empty.isMutable = false;
        EMPTY = empty;
    }

    private boolean isMutable = true;

    public ExtensionMap() {
    }

    public ExtensionMap(Map source) {
        super(source);
    }

    public boolean isMutable() {
        return this.isMutable;
    }

    public void makeImmutable() {
        this.isMutable = false;
    }

    /** A mutable copy, as a message takes before its first write to the field. */
    public ExtensionMap mutableCopy() {
        return isEmpty() ? new ExtensionMap() : new ExtensionMap(this);
    }

    private void ensureMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object put(Object key, Object value) {
        ensureMutable();
        if (key == null || value == null) {
            throw new NullPointerException();
        }
        return super.put(key, value);
    }

    @Override
    public void putAll(Map map) {
        ensureMutable();
        super.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }
}

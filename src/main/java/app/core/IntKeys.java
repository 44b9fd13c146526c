package app.core;

import java.util.concurrent.ConcurrentHashMap;

/** Canonical boxed int keys: of(n) always returns the same instance for the same n. */
public final class IntKeys {
    private static final ConcurrentHashMap<Integer, Integer> KEYS = new ConcurrentHashMap<>();

    private IntKeys() {
    }

    public static Integer of(int value) {
        Integer key = Integer.valueOf(value);
        Integer existing = KEYS.putIfAbsent(key, key);
        return existing != null ? existing : key;
    }
}

package app.core;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentSkipListMap;

/** Default instance for ConcurrentNavigableMap types: an empty ConcurrentSkipListMap. */
public final class SkipListMapFactory implements ObjectConstructor<Object> {
    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<>();
    }
}

package app.core;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

/** Default instance for ConcurrentMap types: an empty ConcurrentHashMap. */
public final class ConcurrentMapFactory implements ObjectConstructor<Object> {
    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }
}

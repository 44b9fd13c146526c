package app.core;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import retrofit2.Converter;

/**
 * Kind 0 ({@link #INSTANCE}) turns a request parameter value into text with toString(). As a
 * default collection it builds, for kind 22, an empty LinkedHashSet (plain Set types) and, for
 * kind 23, an empty LinkedHashMap (maps whose keys are not strings, as Gson does).
 */
public final class BufferAllocator implements Converter<Object, String>, ObjectConstructor<Object> {
    public static final BufferAllocator INSTANCE = new BufferAllocator(0);

    public final int kind;

    public BufferAllocator(int kind) {
        this.kind = kind;
    }

    @Override
    public String convert(Object value) {
        return value.toString();
    }

    @Override
    public Object construct() {
        if (this.kind == 22) {
            return new LinkedHashSet<>();
        }
        return new LinkedHashMap<>();
    }
}

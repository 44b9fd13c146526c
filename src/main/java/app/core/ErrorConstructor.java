package app.core;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

/**
 * Stands in for a type that cannot be built: constructing throws JsonIOException with the reason
 * found when the type was resolved (kind 0: interface or abstract class, kind 1: inaccessible
 * constructor).
 */
public final class ErrorConstructor implements ObjectConstructor<Object> {
    public final String message;
    public final int kind;

    public ErrorConstructor(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(this.message);
    }
}

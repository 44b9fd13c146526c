/*
 * Gson ObjectConstructor that creates an empty EnumSet when kind is 2, or an empty EnumMap for any
 * other kind. The enum class comes from the first type argument of the stored type.
 * constructWithArgument serves a second role: it creates a ScopedInstance and registers a hook on
 * the given context before returning it.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements ObjectSource, com.google.gson.internal.ObjectConstructor<Object> {
    public final int kind;
    public final Type type;

    public EnumCollectionFactory(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object constructWithArgument(HostContext context) {
        switch (this.kind) {
            case 0:
                ScopedInstance instance = new ScopedInstance(context);
                // The hook is registered before the instance is returned; kind 0 passes flag 0 to
                // the hook, and any other kind passes 1.
                context.register(new ScopedInstanceHook(instance, 0));
                return instance;
            default:
                ScopedInstance instance2 = new ScopedInstance(context);
                context.register(new ScopedInstanceHook(instance2, 1));
                return instance2;
        }
    }

    @Override
    public final Object construct() {
        int kind = this.kind;
        Type type = this.type;
        Object collection = null;
        switch (kind) {
            case 2:
                // The element type must be a concrete class; for example, EnumSet<Color> yields
                // Color.class. A raw type or a wildcard is reported and makes this return null.
                if (type instanceof ParameterizedType) {
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (elementType instanceof Class) {
                        collection = EnumSet.noneOf((Class) elementType);
                    } else {
                        DebugLog.report("Invalid EnumSet type: ", type);
                    }
                } else {
                    DebugLog.report("Invalid EnumSet type: ", type);
                }
                return collection;
            default:
                // The same rules apply to the map's key type; any kind other than 2 reaches this
                // branch.
                if (type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (keyType instanceof Class) {
                        collection = new EnumMap((Class) keyType);
                    } else {
                        DebugLog.report("Invalid EnumMap type: ", type);
                    }
                } else {
                    DebugLog.report("Invalid EnumMap type: ", type);
                }
                return collection;
        }
    }

    @Override
    public final Type getType() {
        return this.type;
    }
}

package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated lite messages. Each subclass answers dynamicMethod with the operation
 * number minus one as its switch index: 1 memoized "is initialized" byte, 2 store it, 3 message
 * info, 4 new mutable instance, 5 new builder, 6 default instance. A message is mutable from
 * construction until it is built (or registered as a default instance).
 */
public abstract class GeneratedMessage2 implements MessageLite {
    private static final ConcurrentHashMap<Class<?>, GeneratedMessage2> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    private boolean mutable = true;

    /** Runs one of the generated operations listed above; arg is only used by some. */
    public abstract Object dynamicMethod(int method, GeneratedMessage2 arg);

    /** Registers the frozen default instance of clazz; done from each message's static block. */
    public static void registerDefaultInstance(Class<?> clazz, GeneratedMessage2 defaultInstance) {
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCES.put(clazz, defaultInstance);
    }

    /** The registered default instance of clazz, loading the class first if needed. */
    public static GeneratedMessage2 forType(Class<?> clazz) {
        GeneratedMessage2 instance = DEFAULT_INSTANCES.get(clazz);
        if (instance == null) {
            try {
                Class.forName(clazz.getName(), true, clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = DEFAULT_INSTANCES.get(clazz);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance registered for " + clazz.getName());
        }
        return instance;
    }

    /** A new builder starting from this message's type. */
    public final AbstractMessageBuilder createBuilder() {
        return (AbstractMessageBuilder) dynamicMethod(5, null);
    }

    public final boolean isMutable() {
        return this.mutable;
    }

    public final void makeImmutable() {
        this.mutable = false;
    }

    @Override
    public final boolean isInitialized() {
        return isInitialized(this, true);
    }

    /**
     * Uses the memoized answer when the message has one (generated messages without required
     * fields always answer 1); otherwise asks the schema and, if shouldMemoize, stores the result.
     */
    public static boolean isInitialized(GeneratedMessage2 message, boolean shouldMemoize) {
        byte memoized = ((Byte) message.dynamicMethod(1, null)).byteValue();
        if (memoized == 1) {
            return true;
        }
        if (memoized == 0) {
            return false;
        }
        boolean initialized = SchemaRegistry.INSTANCE.schemaFor(message.getClass()).isInitialized(message);
        if (shouldMemoize) {
            message.dynamicMethod(2, initialized ? message : null);
        }
        return initialized;
    }
}

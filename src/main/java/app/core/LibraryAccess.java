package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches library members that the decompiled code calls directly but that the published
 * library keeps private or package-private. Members are found by name (and, for methods, by
 * argument count) on the object's class or its superclasses.
 */
public final class LibraryAccess {

    private LibraryAccess() {
    }

    /** Calls the instance method {@code name} on {@code target}. */
    public static Object call(Object target, String name, Object... args) {
        return invoke(target.getClass(), target, name, args);
    }

    /** Calls the static method {@code name} of {@code type}. */
    public static Object callStatic(Class<?> type, String name, Object... args) {
        return invoke(type, null, name, args);
    }

    /** Loads the (possibly package-private) library class {@code name}, for {@link #callStatic}. */
    public static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates a {@code type} through its (possibly package-private) constructor taking {@code args.length} arguments. */
    public static Object construct(Class<?> type, Object... args) {
        for (java.lang.reflect.Constructor<?> c : type.getDeclaredConstructors()) {
            if (c.getParameterCount() == args.length) {
                try {
                    c.setAccessible(true);
                    return c.newInstance(args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("No constructor with " + args.length + " arguments on " + type.getName());
    }

    /** Reads the field {@code name} of {@code target}. */
    public static Object get(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the static field {@code name} of {@code type}. */
    public static Object getStatic(Class<?> type, String name) {
        try {
            return field(type, name).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the field {@code name} of {@code target}. */
    public static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Class<?> type, Object target, String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + name + " on " + type.getName());
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("No field " + name + " on " + type.getName());
    }
}

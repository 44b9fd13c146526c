/*
 * Creates objects for Gson without arguments. When a constructor is held, it is invoked
 * reflectively. Otherwise the raw type is allocated without running any constructor. Reflection
 * failures are rethrown as RuntimeExceptions that name the constructor or the type.
 */
package app.core;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds instances by reflection: through a no-argument constructor (kind 21), or without any
 * constructor through Gson's UnsafeAllocator (kind 20).
 */
public final class ReflectiveConstructor implements ObjectConstructor<Object> {
    public final Constructor<?> constructor;
    public final Class<?> rawType;
    public final int kind;

    public ReflectiveConstructor(Constructor<?> constructor, int kind) {
        this.constructor = constructor;
        this.rawType = constructor.getDeclaringClass();
        this.kind = kind;
    }

    public ReflectiveConstructor(Class<?> rawType, int kind) {
        this.constructor = null;
        this.rawType = rawType;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        // A held constructor is the only path tried; the allocator is reached only for instances
        // built from a class.
        if (this.constructor != null) {
            try {
                return this.constructor.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(this.constructor) + "' with no args", e);
            } catch (InvocationTargetException e) {
                // Passes the exception the constructor itself threw as the cause, not its
                // reflection wrapper.
                throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(this.constructor) + "' with no args", e.getCause());
            } catch (IllegalAccessException e) {
                throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e);
            }
        }
        try {
            // Allocation runs no constructor or field initialiser, so fields keep their default
            // values.
            return UnsafeAllocator.INSTANCE.newInstance(this.rawType);
        } catch (Exception e) {
            // Any allocation failure, checked or unchecked, is rethrown with hints on making the
            // type constructible.
            throw new RuntimeException("Unable to create instance of " + this.rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }
}

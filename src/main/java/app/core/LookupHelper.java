/*
 * Calls a method's non-virtual implementation through a MethodHandles.Lookup. INSTANCE is chosen
 * once when the class loads: on a Dalvik VM it is a ReflectionLookupApi, given whether SDK_INT is
 * at least 24, and elsewhere it is a plain LookupHelper with the flag on. When the flag is on, the
 * constructor tries to open the private Lookup(Class, int) constructor. invokeSpecial builds a
 * lookup for the target class with it, or falls back to MethodHandles.lookup() when it is absent,
 * then binds the receiver and invokes.
 */
package app.core;

import android.os.Build;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class LookupHelper {
    public static final LookupHelper INSTANCE = "Dalvik".equals(System.getProperty("java.vm.name")) ? new ReflectionLookupApi(Build.VERSION.SDK_INT >= 24) : new LookupHelper(true);
    public final boolean isDalvikFlagOk;
    public final Constructor lookupConstructor;

    public LookupHelper(boolean enabled) {
        this.isDalvikFlagOk = enabled;
        Constructor<MethodHandles.Lookup> constructor = null;
        if (enabled) {
            try {
                constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
                constructor.setAccessible(true);
            } catch (NoClassDefFoundError | NoSuchMethodException ignored) {
                // Private Lookup constructor unavailable; MethodHandles.lookup() is used instead
            }
        }
        this.lookupConstructor = constructor;
    }

    public Executor getExecutor() {
        return null;
    }

    public Object invokeSpecial(Method method, Class cls, Object receiver, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        try {
            Constructor<MethodHandles.Lookup> constructor = this.lookupConstructor;
            // The -1 mode sets every access-mode bit on the new lookup, which lets
            // unreflectSpecial reach the method as seen from cls.
            return (constructor != null ? constructor.newInstance(cls, -1) : MethodHandles.lookup()).unreflectSpecial(method, cls).bindTo(receiver).invokeWithArguments(args);
        } catch (Throwable throwable) {
            // Every Throwable, checked or not, is rethrown as it is through sneakyThrow rather
            // than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without being declared; this
        // method never returns normally.
        throw (T) thrown;
    }
}

package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * The Android form of LookupHelper: callbacks run on the main thread, and default interface
 * methods can only be invoked from API 26 on.
 */
public final class ReflectionLookupApi extends LookupHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReflectionLookupApi(boolean enabled) {
        super(enabled);
    }

    @Override
    public Executor getExecutor() {
        return this.mainHandler::post;
    }

    @Override
    public Object invokeSpecial(Method method, Class cls, Object receiver, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 26) {
            throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not supported");
        }
        return super.invokeSpecial(method, cls, receiver, args);
    }
}

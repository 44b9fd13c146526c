/*
 * Stand-in for Retrofit 2.11's Platform (same fields and choices), compiled ahead of the library's copy. On a
 * device Retrofit hands replies to the callbacks on the main thread, but the library knows a device only by
 * java.vm.name "Dalvik"; under Robolectric (the JVM standing in for the device) the callbacks ran on OkHttp's
 * threads and touched views from there. Here Robolectric's Android counts as a device for the callback executor.
 */
package retrofit2;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

final class Platform {
    static final Executor callbackExecutor;
    static final Reflection reflection;
    static final BuiltInFactories builtInFactories;

    static {
        String vm = String.valueOf(System.getProperty("java.vm.name"));
        if (vm.equals("Dalvik")) {
            callbackExecutor = new AndroidMainExecutor();
            reflection = android.os.Build.VERSION.SDK_INT >= 24 ? new Reflection.Android24() : new Reflection();
            builtInFactories = android.os.Build.VERSION.SDK_INT >= 24 ? new BuiltInFactories.Java8() : new BuiltInFactories();
        } else if (vm.equals("RoboVM")) {
            callbackExecutor = null;
            reflection = new Reflection();
            builtInFactories = new BuiltInFactories();
        } else {
            callbackExecutor = onRobolectric() ? command -> new Handler(Looper.getMainLooper()).post(command) : null;
            reflection = new Reflection.Java8();
            builtInFactories = new BuiltInFactories.Java8();
        }
    }

    private Platform() {
    }

    private static boolean onRobolectric() {
        try {
            return "robolectric".equals(android.os.Build.FINGERPRINT);
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }
}

package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflective hooks into android.app.ActivityThread used to recreate an activity on API levels
 * before 28 without the extra stop the platform would otherwise skip (TaskRunnable2 task 0). Any
 * hook that is not found stays null, and the caller then falls back to Activity.recreate().
 */
public final class ActivityRestarter {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    /** Activity.mMainThread: the activity's ActivityThread. */
    public static final Field threadField = findField("mMainThread");
    /** Activity.mToken: the activity's window token. */
    public static final Field tokenField = findField("mToken");
    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    public static final Method stopHook = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean), the older form. */
    public static final Method legacyStopHook = findMethod("performStopActivity", IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity, needed on API 26 and 27. */
    public static final Method relaunchMethod = findMethod("requestRelaunchActivity", IBinder.class, List.class,
            List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    private ActivityRestarter() {
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Stops the activity behind token through whichever stop hook exists. Returns false when the
     * activity's thread or token cannot be read or no hook was found.
     */
    public static boolean stopActivity(Object token, Activity activity) {
        try {
            Object activityThread = threadField.get(activity);
            if (activityThread == null || token == null) {
                return false;
            }
            if (stopHook != null) {
                stopHook.invoke(activityThread, token, false, "AppCompat recreation");
            } else if (legacyStopHook != null) {
                legacyStopHook.invoke(activityThread, token, false);
            } else {
                return false;
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}

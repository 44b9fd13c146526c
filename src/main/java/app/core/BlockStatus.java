package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Whether the account may play: USER_STATUS and USER_EXP_DATE in "XTREAM_PREFS", kept up to date
 * by the login and device checks. A screen that starts playback registers a callback with
 * {@link #observe} (or {@link #refresh}); it runs on the main thread whenever a later status
 * update changes the state, so playback can start once a block is lifted. One callback per screen
 * is kept, the latest.
 */
public final class BlockStatus {
    static final String PREFS = "XTREAM_PREFS";
    static final Map<Context, Object> observers = new WeakHashMap<>();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static SharedPreferences watched;
    static Boolean lastRestricted;
    /** Held here because SharedPreferences keeps its listeners only weakly. */
    static final SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> {
        if ("USER_STATUS".equals(key) || "USER_EXP_DATE".equals(key)) {
            onStatusChanged(prefs);
        }
    };

    private BlockStatus() {
    }

    static String status(Context context) {
        String status = context.getSharedPreferences(PREFS, 0).getString("USER_STATUS", "Active");
        return status != null ? status : "Active";
    }

    /** Blocked or inactive by the reseller. */
    public static boolean isBlocked(Context context) {
        String status = status(context);
        return status.equalsIgnoreCase("Blocked") || status.equalsIgnoreCase("Bloqueado")
                || status.equalsIgnoreCase("Inactive") || status.equalsIgnoreCase("Inativo");
    }

    /** Expired by status, or by the expiry date (Unix seconds) lying in the past. */
    public static boolean isExpired(Context context) {
        String status = status(context);
        if (status.equalsIgnoreCase("Expired") || status.equalsIgnoreCase("Expirado")) {
            return true;
        }
        String expDate = context.getSharedPreferences(PREFS, 0).getString("USER_EXP_DATE", null);
        if (expDate == null || expDate.isEmpty()) {
            return false;
        }
        try {
            return Long.parseLong(expDate.trim()) * 1000L < System.currentTimeMillis();
        } catch (NumberFormatException e) {
            // A date in another format cannot be compared; only the status counts then.
            return false;
        }
    }

    /** Blocked or expired: playback is not allowed. */
    public static boolean isRestricted(Context context) {
        return isBlocked(context) || isExpired(context);
    }

    /** The text shown instead of the picture while restricted. */
    public static String getMessage(Context context) {
        return isBlocked(context)
                ? "Acesso Bloqueado. Entre em contato com seu revendedor."
                : "Acesso Expirado. Renove sua assinatura para continuar assistindo.";
    }

    /** Registers the screen's callback (a Runnable or an Action) for the next state change. */
    public static void observe(Context context, Object callback) {
        synchronized (observers) {
            observers.put(context, callback);
            if (watched == null) {
                watched = context.getApplicationContext().getSharedPreferences(PREFS, 0);
                watched.registerOnSharedPreferenceChangeListener(listener);
            }
            if (lastRestricted == null) {
                lastRestricted = isRestricted(context);
            }
        }
    }

    public static void refresh(Context context, Object callback) {
        observe(context, callback);
    }

    static void onStatusChanged(SharedPreferences prefs) {
        ArrayList<Object> callbacks;
        synchronized (observers) {
            if (observers.isEmpty()) {
                return;
            }
            Context any = observers.keySet().iterator().next();
            boolean restricted = isRestricted(any);
            if (lastRestricted != null && lastRestricted == restricted) {
                return;
            }
            lastRestricted = restricted;
            callbacks = new ArrayList<>(observers.values());
        }
        for (Object callback : callbacks) {
            mainHandler.post(() -> {
                if (callback instanceof Runnable) {
                    ((Runnable) callback).run();
                } else if (callback instanceof Action) {
                    ((Action) callback).run();
                }
            });
        }
    }
}

/*
 * Looks up, once at class initialization, the private field View.mAttachInfo and the AttachInfo
 * fields mStableInsets and mContentInsets, and makes each accessible. reflectionReady is true only
 * when all three lookups succeed. On a ReflectiveOperationException the flag stays false, yet any
 * field found before the failure is still published, so the flag, not a null check, tells whether
 * the set is complete.
 */
package app.core;

import android.view.View;

import java.lang.reflect.Field;

public abstract class ViewInsetsReflection {
    public static final Field attachInfoField;
    public static final Field contentInsetsField;
    public static final boolean reflectionReady;
    public static final Field stableInsetsField;

    static {
        Field attachInfo = null;
        Field stableInsets = null;
        Field contentInsets = null;
        boolean ready = false;
        try {
            attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Class<?> cls = Class.forName("android.view.View$AttachInfo");
            stableInsets = cls.getDeclaredField("mStableInsets");
            stableInsets.setAccessible(true);
            contentInsets = cls.getDeclaredField("mContentInsets");
            contentInsets.setAccessible(true);
            ready = true;
        } catch (ReflectiveOperationException e) {
            e.getMessage();
        }
        attachInfoField = attachInfo;
        stableInsetsField = stableInsets;
        contentInsetsField = contentInsets;
        reflectionReady = ready;
    }
}

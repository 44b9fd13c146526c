/*
 * Resolves an activity's declared parent from the package manifest and builds an Intent for it.
 * getParentActivityName reads the parentActivityName attribute or, failing that, the
 * android.support.PARENT_ACTIVITY meta-data entry. findParentIntent and parentIntentOf both wrap
 * it, and parentIntentOf first asks the platform's getParentActivityIntent.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

public abstract class ParentActivityUtils {

    public static Intent findParentIntent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        // A parent with no parent of its own is treated as a root and gets a main-activity intent.
        // Otherwise it gets a plain intent naming the component.
        return getParentActivityName(context, componentName2) == null ? Intent.makeMainActivity(componentName2) : new Intent().setComponent(componentName2);
    }

    public static Intent parentIntentOf(BaseActivity baseActivity) {
        Intent parentActivityIntent = baseActivity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        String parentActivityName;
        try {
            parentActivityName = getParentActivityName(baseActivity, baseActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure for the activity's own component becomes an unchecked exception,
            // but a failure for the parent below just yields null.
            throw new IllegalArgumentException(e);
        }
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(baseActivity, parentActivityName);
        try {
            return getParentActivityName(baseActivity, componentName) == null ? Intent.makeMainActivity(componentName) : new Intent().setComponent(componentName);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        int i;
        PackageManager packageManager = context.getPackageManager();
        // The flag set passed to getActivityInfo depends on the SDK level, with one value for 29
        // and up, one for 24 to 28 and one below that.
        int i2 = Build.VERSION.SDK_INT;
        if (i2 >= 29) {
            i = 269222528;
        } else if (i2 >= 24) {
            i = 787072;
        } else {
            i = 640;
        }
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, i);
        String str = activityInfo.parentActivityName;
        if (str != null) {
            return str;
        }
        BaseBundle baseBundle = activityInfo.metaData;
        if (baseBundle == null) {
            return null;
        }
        String string = baseBundle.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A name starting with '.' is relative to the package: ".MainActivity" read in package
        // app.core becomes app.core.MainActivity.
        if (string.charAt(0) != '.') {
            return string;
        }
        return context.getPackageName() + string;
    }
}

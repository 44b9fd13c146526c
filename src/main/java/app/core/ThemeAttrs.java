/*
 * Returns the resource id of one attribute from the platform Animation_Activity style, or -1 when
 * it is absent. The TypedArray is recycled before returning.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeAttrs
{
    public static int resolveResourceId(final Context context, final int attr) {
        final TypedArray array = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        final int resourceId = array.getResourceId(0, -1);
        array.recycle();
        return resourceId;
    }
}

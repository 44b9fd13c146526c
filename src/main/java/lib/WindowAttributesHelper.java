package lib;

import android.os.Build;
import android.view.WindowManager;

/** Window attributes that let the full-screen player draw into the display cutout. */
public final class WindowAttributesHelper {
    private WindowAttributesHelper() {
    }

    /** API 28+: content may extend into the cutout on the short edges. */
    public static void applyApi28Attributes(WindowManager.LayoutParams attributes) {
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /** API 30+: content may extend into the cutout on every edge. */
    public static void applyApi30Attributes(WindowManager.LayoutParams attributes) {
        if (Build.VERSION.SDK_INT >= 30) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
    }
}

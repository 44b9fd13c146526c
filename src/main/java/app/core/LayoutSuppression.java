package app.core;

import android.os.Build;
import android.view.ViewGroup;

/**
 * Suppresses or resumes layout passes of a view group while a transition runs (API 29 and up;
 * older platforms keep laying out).
 */
public final class LayoutSuppression {
    private LayoutSuppression() {
    }

    public static void setSuppressed(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
        }
    }
}

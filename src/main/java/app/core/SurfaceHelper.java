package app.core;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

/** Applies a surface transaction together with the next draw of the root surface (API 33+). */
public final class SurfaceHelper {
    private SurfaceHelper() {
    }

    public static void applyOnDraw(AttachedSurfaceControl rootSurfaceControl, SurfaceControl.Transaction transaction) {
        rootSurfaceControl.applyTransactionOnDraw(transaction);
    }
}

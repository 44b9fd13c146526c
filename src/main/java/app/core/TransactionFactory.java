package app.core;

import android.view.SurfaceControl;

/** A new, empty surface transaction (API 29+). */
public final class TransactionFactory {
    private TransactionFactory() {
    }

    public static SurfaceControl.Transaction create() {
        return new SurfaceControl.Transaction();
    }
}

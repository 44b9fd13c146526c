package app.core;

import android.util.Log;

import kotlin.Unit;

/**
 * Progress callback of a background library refresh: receives (step, total) and only logs it,
 * since the refresh runs while the screen shows its own loading overlay.
 */
public final class RefreshCallback implements BinaryFunction {
    public final int kind;

    public RefreshCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object step, Object total) {
        Log.d("RefreshCallback", "refresh " + kind + ": step " + step + " of " + total);
        return Unit.INSTANCE;
    }
}

/*
 * Maps an integer dp value to pixels, using the activity's display density times a fixed extra
 * scale supplied at construction.
 */
package app.core;

import com.pribenia.flix.NativeGameActivity;

public final class DensityScaler implements Action2 {
    public final NativeGameActivity activity;
    public final float scale;

    public DensityScaler(NativeGameActivity nativeGameActivity, float scale) {
        this.activity = nativeGameActivity;
        this.scale = scale;
    }

    // Converts a dp value to pixels, multiplied by the extra scale
    @Override
    public final Object invoke(Object value) {
        // The argument must be an Integer. A null throws NullPointerException on unboxing, and any
        // other type throws ClassCastException.
        int intValue = (Integer) value;
        int i = NativeGameActivity.INIT_MARKER;
        // The cast to int truncates, so 16 at density 2.0 and scale 1.5 gives 48, while 3 at
        // density 1.5 and scale 0.5 gives 2 (from 2.25).
        return Integer.valueOf((int) (intValue * this.activity.getResources().getDisplayMetrics().density * this.scale));
    }
}

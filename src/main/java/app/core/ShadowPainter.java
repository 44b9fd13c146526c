/*
 * Bundles translucent-black colors, gradient stop arrays, a path and several paints. The
 * constructor only sets paint colors and styles. The static arrays are shared by all instances,
 * and the color arrays stay zero-filled here.
 */
package app.core;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public final Paint blurPaint;
    public final int ambientColor = ColorUtils.setAlphaComponent(-16777216, 68);
    public final int penumbraColor = ColorUtils.setAlphaComponent(-16777216, 20);
    public final int umbraColor = ColorUtils.setAlphaComponent(-16777216, 0);
    public static final float[] edgePositions = {0.0f, 0.5f, 1.0f};
    public static final int[] edgeColors = new int[3];
    public static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] cornerColors = new int[4];
    public final Path shadowPath = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public final Paint spotPaint;

    public ShadowPainter() {
        // Flag 4 is Paint.DITHER_FLAG. spotPaint copies this paint after FILL is set, so it
        // inherits both, and the copy must stay after setStyle.
        Paint paint = new Paint(4);
        this.blurPaint = paint;
        this.ambientPaint.setColor(this.ambientColor);
        this.clearPaint.setColor(0);
        paint.setStyle(Paint.Style.FILL);
        this.spotPaint = new Paint(paint);
    }
}

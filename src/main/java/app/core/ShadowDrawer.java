/*
 * Paints the shadow of one arc operation of a Material shape path as a radial gradient wedge,
 * taking oval and angles from the wrapped arc and colors, paints and a scratch path from the
 * ShadowPainter. It writes into the painter's static corner color and position arrays, so their
 * contents belong only to the call in progress.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.google.android.material.shape.ShapePath;

public final class ShadowDrawer extends ShadowOperation {
    public final ShapePath.PathArcOperation shape;

    public ShadowDrawer(ShapePath.PathArcOperation shape) {
        this.shape = shape;
    }

    @Override
    public final void drawShadow(Matrix matrix, ShadowPainter shadowRenderer, int shadowElevation, Canvas canvas) {
        float sweep = shape.sweepAngle;
        float start = shape.startAngle;
        RectF oval = new RectF(shape.left, shape.top, shape.right, shape.bottom);
        Paint coloredPaint = shadowRenderer.blurPaint;

        // A negative sweep keeps the oval as is and orders the colors umbra, penumbra, ambient;
        // otherwise the arc wedge is recorded in shadowPath, the oval grows by the elevation on
        // each side and the color order is reversed.
        boolean skipOuterK = (sweep < 0.0F);
        if (skipOuterK) {
            int[] colors = ShadowPainter.cornerColors;
            colors[0] = 0;
            colors[1] = shadowRenderer.umbraColor;
            colors[2] = shadowRenderer.penumbraColor;
            colors[3] = shadowRenderer.ambientColor;
        } else {
            Path pathOut = shadowRenderer.shadowPath;
            pathOut.rewind();
            pathOut.moveTo(oval.centerX(), oval.centerY());
            pathOut.arcTo(oval, start, sweep);
            pathOut.close();
            float offsetP = (float) (-shadowElevation);
            oval.inset(offsetP, offsetP);
            int[] colorsCoords = ShadowPainter.cornerColors;
            colorsCoords[0] = 0;
            colorsCoords[1] = shadowRenderer.ambientColor;
            colorsCoords[2] = shadowRenderer.penumbraColor;
            colorsCoords[3] = shadowRenderer.umbraColor;
        }

        float pivotRadius = oval.width() / 2.0F;
        // Stops before dividing by zero below; RadialGradient also rejects a radius that isn't
        // positive.
        if (pivotRadius <= 0.0F) return;

        // Example: a grown oval 100 wide with elevation 10 gives radius 50, alphaFraction 1 -
        // 10/50 = 0.8 and pts[2] = 0.8 + 0.2/2 = 0.9.
        float alphaFraction = 1.0F - ((float) shadowElevation / pivotRadius);
        float[] pts = ShadowPainter.cornerPositions;
        pts[1] = alphaFraction;
        pts[2] = alphaFraction + ((1.0F - alphaFraction) / 2.0F);

        coloredPaint.setShader(new RadialGradient(oval.centerX(), oval.centerY(), pivotRadius, ShadowPainter.cornerColors, pts, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // Scaling y by height over width stretches the circular gradient to the oval's
        // proportions; save and restore keep this and the matrix off later drawing.
        canvas.scale(1.0F, oval.height() / oval.width());
        if (!skipOuterK) {
            canvas.clipPath(shadowRenderer.shadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(shadowRenderer.shadowPath, shadowRenderer.clearPaint);
        }
        canvas.drawArc(oval, start, sweep, true, coloredPaint);
        canvas.restore();
    }
}

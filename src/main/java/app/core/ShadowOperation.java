package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One step of a shape's compat shadow: draws its part of the shadow with the shared ShadowPainter
 * state, transformed by the given matrix.
 */
public abstract class ShadowOperation {
    public abstract void drawShadow(Matrix matrix, ShadowPainter shadowRenderer, int shadowElevation, Canvas canvas);
}

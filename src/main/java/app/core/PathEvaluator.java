/*
 * Blends two arrays of path nodes for property animations, writing each frame into one reused
 * cached array.
 */
package app.core;

import android.animation.TypeEvaluator;

public final class PathEvaluator implements TypeEvaluator {
    public app.core.PathNode[] pathDataCache;

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        PathNode[] pathsStart = (PathNode[]) startValue;
        PathNode[] pathsEnd = (PathNode[]) endValue;
        // Both arrays need the same shape, or a message is logged and null is returned.
        if (PathDataUtils.sameShape(pathsStart, pathsEnd)) {
            // The cache is rebuilt only when its shape differs from the start array. Each frame
            // returns and overwrites the same array, so a caller that keeps a result must copy it.
            if (!PathDataUtils.sameShape(this.pathDataCache, pathsStart)) {
                this.pathDataCache = PathDataUtils.deepCopyNodes(pathsStart);
            }
            int length = pathsStart.length;
            for (int i = 0; i < length; i++) {
                PathNode nodeCache = this.pathDataCache[i];
                PathNode nodeStart = pathsStart[i];
                PathNode nodeEnd = pathsEnd[i];
                char c = nodeStart.type;
                nodeCache.type = c;
                int length2 = nodeStart.params.length;
                for (int i2 = 0; i2 < length2; i2++) {
                    // Linear blend per parameter: at fraction 0.25, a start of 0 and an end of 8
                    // give 0 * 0.75 + 8 * 0.25 = 2.
                    nodeCache.params[i2] = (nodeStart.params[i2] * (1.0f - fraction)) + (nodeEnd.params[i2] * fraction);
                }
            }
            return this.pathDataCache;
        }
        DebugLog.report("Can't interpolate between two incompatible pathData");
        return null;
    }
}

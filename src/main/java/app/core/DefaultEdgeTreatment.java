package app.core;

import com.google.android.material.shape.EdgeTreatment;

/**
 * The default (rounded) corner treatment: draws nothing beyond the plain outline, so the corner
 * size alone shapes the corner.
 */
public class DefaultEdgeTreatment extends EdgeTreatment {
}

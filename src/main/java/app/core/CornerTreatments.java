package app.core;

import com.google.android.material.shape.EdgeTreatment;

/**
 * Maps the cornerFamily attribute to a treatment: 0 (rounded) gives the default treatment, 1 (cut)
 * a plain one that is not counted as rounded.
 */
public final class CornerTreatments {
    public static final int ROUNDED = 0;
    public static final int CUT = 1;

    private CornerTreatments() {
    }

    public static EdgeTreatment createCornerTreatment(int cornerFamily) {
        if (cornerFamily == CUT) {
            return new EdgeTreatment();
        }
        return new DefaultEdgeTreatment();
    }
}

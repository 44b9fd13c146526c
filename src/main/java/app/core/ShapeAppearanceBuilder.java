/*
 * Collects the four corner treatments, four corner sizes and four edges of a shape, and build()
 * turns them into a ShapeAppearanceModel. build() copies the field references, not the objects.
 * Reassigning a builder field after build() leaves that model unchanged, while models built from
 * one builder share the same part objects.
 */
package app.core;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.EdgeTreatment;

/**
 * Mutable set of the twelve parts of a {@link ShapeAppearanceModel}.
 */
public final class ShapeAppearanceBuilder {
    public EdgeTreatment topLeftCorner;
    public EdgeTreatment topRightCorner;
    public EdgeTreatment bottomRightCorner;
    public EdgeTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public GamepadDialogs topEdge;
    public GamepadDialogs rightEdge;
    public GamepadDialogs bottomEdge;
    public GamepadDialogs leftEdge;

    /** Default rounded treatments, zero sizes and plain edges, like a new ShapeAppearanceModel. */
    public ShapeAppearanceBuilder() {
        this.topLeftCorner = new DefaultEdgeTreatment();
        this.topRightCorner = new DefaultEdgeTreatment();
        this.bottomRightCorner = new DefaultEdgeTreatment();
        this.bottomLeftCorner = new DefaultEdgeTreatment();
        // Every corner size starts at an absolute 0, so the default corner treatments are applied
        // with zero size.
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new GamepadDialogs(0);
        this.rightEdge = new GamepadDialogs(0);
        this.bottomEdge = new GamepadDialogs(0);
        this.leftEdge = new GamepadDialogs(0);
    }

    /** Leaves every part null for the caller to fill. */
    public ShapeAppearanceBuilder(int unused) {
    }

    public ShapeAppearanceModel build() {
        // The model is created with its int constructor and then receives every part here. A part
        // left null, as the int builder constructor leaves all of them, reaches the model as null.
        ShapeAppearanceModel model = new ShapeAppearanceModel(0);
        model.topLeftCorner = this.topLeftCorner;
        model.topRightCorner = this.topRightCorner;
        model.bottomRightCorner = this.bottomRightCorner;
        model.bottomLeftCorner = this.bottomLeftCorner;
        model.topLeftCornerSize = this.topLeftCornerSize;
        model.topRightCornerSize = this.topRightCornerSize;
        model.bottomRightCornerSize = this.bottomRightCornerSize;
        model.bottomLeftCornerSize = this.bottomLeftCornerSize;
        model.topEdge = this.topEdge;
        model.rightEdge = this.rightEdge;
        model.bottomEdge = this.bottomEdge;
        model.leftEdge = this.leftEdge;
        return model;
    }
}

/*
 * Describes a shape as four corner treatments, four corner sizes and four edges. The static
 * factories read theme attributes into a ShapeAppearanceBuilder, and toBuilder copies a model back
 * into one. hasRoundedCorners and isRoundRect test whether the corners and edges are uniform.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RelativeCornerSize;

public final class ShapeAppearanceModel {
    public EdgeTreatment bottomLeftCorner;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment bottomRightCorner;
    public CornerSize bottomRightCornerSize;
    public GamepadDialogs topEdge;
    public GamepadDialogs rightEdge;
    public EdgeTreatment topLeftCorner;
    public CornerSize topLeftCornerSize;
    public EdgeTreatment topRightCorner;
    public CornerSize topRightCornerSize;
    public GamepadDialogs bottomEdge;
    public GamepadDialogs leftEdge;

    /**
     * Default shape: default corner treatments, zero-pixel sizes and GamepadDialogs(0) edges. For
     * this default, hasRoundedCorners and isRoundRect both return true for any rectangle.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new DefaultEdgeTreatment();
        this.topRightCorner = new DefaultEdgeTreatment();
        this.bottomRightCorner = new DefaultEdgeTreatment();
        this.bottomLeftCorner = new DefaultEdgeTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new GamepadDialogs(0);
        this.rightEdge = new GamepadDialogs(0);
        this.bottomEdge = new GamepadDialogs(0);
        this.leftEdge = new GamepadDialogs(0);
    }

    /**
     * Wraps the context in theme i, and overlays style i2 on top when it is non-zero. Index 0
     * gives the corner family for every corner, and indexes 3, 4, 2 and 1 override it for the
     * top-left, top-right, bottom-right and bottom-left corners. Size index 5 falls back to the
     * supplied size, and sizes 8, 9, 7 and 6 fall back to index 5. For example, if only index 5 is
     * 8dp, every corner is 8dp. Edges keep the builder's defaults.
     */
    public static ShapeAppearanceBuilder fromStyle(Context context, int i, int i2, AbsoluteCornerSize absoluteCornerSize) {
        Context contextThemeWrapper = new ContextThemeWrapper(context, i);
        if (i2 != 0) {
            contextThemeWrapper.getTheme().applyStyle(i2, true);
        }
        TypedArray obtainStyledAttributes = contextThemeWrapper.obtainStyledAttributes(Styleable.ShapeAppearance);
        try {
            int i3 = obtainStyledAttributes.getInt(0, 0);
            int i4 = obtainStyledAttributes.getInt(3, i3);
            int i5 = obtainStyledAttributes.getInt(4, i3);
            int i6 = obtainStyledAttributes.getInt(2, i3);
            int i7 = obtainStyledAttributes.getInt(1, i3);
            CornerSize readCornerSize = readCornerSize(obtainStyledAttributes, 5, absoluteCornerSize);
            CornerSize readCornerSize2 = readCornerSize(obtainStyledAttributes, 8, readCornerSize);
            CornerSize readCornerSize3 = readCornerSize(obtainStyledAttributes, 9, readCornerSize);
            CornerSize readCornerSize4 = readCornerSize(obtainStyledAttributes, 7, readCornerSize);
            CornerSize readCornerSize5 = readCornerSize(obtainStyledAttributes, 6, readCornerSize);
            ShapeAppearanceBuilder shapeAppearanceBuilder2 = new ShapeAppearanceBuilder();
            shapeAppearanceBuilder2.topLeftCorner = CornerTreatments.createCornerTreatment(i4);
            shapeAppearanceBuilder2.topLeftCornerSize = readCornerSize2;
            shapeAppearanceBuilder2.topRightCorner = CornerTreatments.createCornerTreatment(i5);
            shapeAppearanceBuilder2.topRightCornerSize = readCornerSize3;
            shapeAppearanceBuilder2.bottomRightCorner = CornerTreatments.createCornerTreatment(i6);
            shapeAppearanceBuilder2.bottomRightCornerSize = readCornerSize4;
            shapeAppearanceBuilder2.bottomLeftCorner = CornerTreatments.createCornerTreatment(i7);
            shapeAppearanceBuilder2.bottomLeftCornerSize = readCornerSize5;
            return shapeAppearanceBuilder2;
        } finally {
            // Recycled in finally, so a failed read still returns the TypedArray.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Reads the appearance resource at index 0 and the overlay resource at index 1, each 0 if
     * absent. The array is recycled before fromStyle runs. The fallback corner size is 0 px.
     */
    public static ShapeAppearanceBuilder fromAttributes(Context context, AttributeSet attributeSet, int i, int i2) {
        AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(0.0f);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.ShapeAppearanceOverlay, i, i2);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        return fromStyle(context, resourceId, resourceId2, absoluteCornerSize);
    }

    /**
     * TypedValue type 5 is a dimension, converted to whole pixels for the current display. Type 6
     * is a fraction with base 1, so 50% becomes a relative size of 0.5. A missing value or any
     * other type returns the fallback.
     */
    public static CornerSize readCornerSize(TypedArray typedArray, int i, CornerSize cornerSize) {
        TypedValue peekValue = typedArray.peekValue(i);
        if (peekValue != null) {
            int i2 = peekValue.type;
            if (i2 == 5) {
                return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
            }
            if (i2 == 6) {
                return new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f));
            }
        }
        return cornerSize;
    }

    /**
     * True only when all four corners are DefaultEdgeTreatment or a subclass of it.
     */
    public final boolean hasRoundedCorners() {
        if ((this.topLeftCorner instanceof DefaultEdgeTreatment) && (this.topRightCorner instanceof DefaultEdgeTreatment) && (this.bottomLeftCorner instanceof DefaultEdgeTreatment) && (this.bottomRightCorner instanceof DefaultEdgeTreatment)) {
            return true;
        }
        return false;
    }

    /**
     * Three conditions must hold. All four edges must be exactly GamepadDialogs, so a subclass
     * fails, unlike the instanceof test on corners. All four sizes must be exactly equal for this
     * rectangle. The corners must pass hasRoundedCorners. For example, sizes 8, 8, 8 and 4 return
     * false.
     */
    public final boolean isRoundRect(RectF rectF) {
        boolean z;
        boolean z2;
        if (this.leftEdge.getClass().equals(GamepadDialogs.class) && this.topEdge.getClass().equals(GamepadDialogs.class) && this.rightEdge.getClass().equals(GamepadDialogs.class) && this.bottomEdge.getClass().equals(GamepadDialogs.class)) {
            z = true;
        } else {
            z = false;
        }
        float a = this.topLeftCornerSize.getCornerSize(rectF);
        if (this.topRightCornerSize.getCornerSize(rectF) == a && this.bottomLeftCornerSize.getCornerSize(rectF) == a && this.bottomRightCornerSize.getCornerSize(rectF) == a) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (z && z2 && hasRoundedCorners()) {
            return true;
        }
        return false;
    }

    /**
     * The builder receives the same treatment, size and edge objects; none of them are copied.
     */
    public final ShapeAppearanceBuilder toBuilder() {
        ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
        shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceBuilder.topLeftCornerSize = this.topLeftCornerSize;
        shapeAppearanceBuilder.topRightCornerSize = this.topRightCornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeAppearanceBuilder.topEdge = this.topEdge;
        shapeAppearanceBuilder.rightEdge = this.rightEdge;
        shapeAppearanceBuilder.bottomEdge = this.bottomEdge;
        shapeAppearanceBuilder.leftEdge = this.leftEdge;
        return shapeAppearanceBuilder;
    }

    /**
     * Lists only the four corner sizes, clockwise from the top-left.
     */
    @Override
    public final String toString() {
        return "[" + this.topLeftCornerSize + ", " + this.topRightCornerSize + ", " + this.bottomRightCornerSize + ", " + this.bottomLeftCornerSize + "]";
    }

    /**
     * Leaves all twelve fields null. isRoundRect throws NullPointerException until the edges and
     * sizes are assigned.
     */
    public ShapeAppearanceModel(int i) {
    }
}

/*
 * Constraint-layout helper that exposes a barrier's type, margin and gone-widget setting. Margin
 * and gone-widget calls go to the params barrier object, while type is kept only in this class's
 * field.
 */
package app.core;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintHelper;

public final class BarrierHelper extends ConstraintHelper {
    public int type;
    public int appliedType;
    /**
     * Must be assigned before any margin or gone-widget call, since those dereference it.
     */
    public androidx.constraintlayout.core.widgets.Barrier params;

    public BarrierHelper(Context context) {
        super(context);
    }

    public boolean getAllowsGoneWidget() {
        return this.params.getAllowsGoneWidget();
    }

    public int getMargin() {
        return this.params.getMargin();
    }

    public int getType() {
        return this.type;
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        this.params.setAllowsGoneWidget(allowsGoneWidget);
    }

    /**
     * Converts dp to pixels with rounding: 8 dp at density 2.625 gives 21.0 + 0.5, truncated to
     * 21.
     */
    public void setDpMargin(int dp) {
        this.params.setMargin((int) ((dp * getResources().getDisplayMetrics().density) + 0.5f));
    }

    public void setMargin(int margin) {
        this.params.setMargin(margin);
    }

    public void setType(int type) {
        this.type = type;
    }
}

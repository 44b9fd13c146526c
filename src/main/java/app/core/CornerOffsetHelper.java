/*
 * Shrinks a CornerSize by an offset taken from a SizeProvider. The offset is read once, at the
 * moment offsetSize is called.
 */
package app.core;

import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;

public final class CornerOffsetHelper {
    public final SizeProvider sizeProvider;

    public CornerOffsetHelper(SizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
    }

    /**
     * Relative sizes come back unchanged. Any other size is wrapped so its value drops by the
     * offset: for example, 12 px with an offset of 4 becomes 8 px.
     */
    public CornerSize offsetSize(CornerSize cornerSize) {
        if (cornerSize instanceof RelativeCornerSize) {
            return cornerSize;
        }
        return new AdjustedCornerSize(-this.sizeProvider.getOffset(), cornerSize);
    }
}

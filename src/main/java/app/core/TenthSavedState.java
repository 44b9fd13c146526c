package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class TenthSavedState extends AbsSavedState {
    public static final Parcelable.Creator<TenthSavedState> CREATOR = new ParcelCreator(10);

    public TenthSavedState(Parcelable superState) {
        super(superState);
    }

    public TenthSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class FourthSavedState extends AbsSavedState {
    public static final Parcelable.Creator<FourthSavedState> CREATOR = new ParcelCreator(4);

    public FourthSavedState(Parcelable superState) {
        super(superState);
    }

    public FourthSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

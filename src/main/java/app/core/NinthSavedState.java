package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class NinthSavedState extends AbsSavedState {
    public static final Parcelable.Creator<NinthSavedState> CREATOR = new ParcelCreator(9);

    public NinthSavedState(Parcelable superState) {
        super(superState);
    }

    public NinthSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class ThirdSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ThirdSavedState> CREATOR = new ParcelCreator(3);

    public ThirdSavedState(Parcelable superState) {
        super(superState);
    }

    public ThirdSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class EighthSavedState extends AbsSavedState {
    public static final Parcelable.Creator<EighthSavedState> CREATOR = new ParcelCreator(8);

    public EighthSavedState(Parcelable superState) {
        super(superState);
    }

    public EighthSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

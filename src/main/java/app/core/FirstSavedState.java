package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class FirstSavedState extends AbsSavedState {
    public static final Parcelable.Creator<FirstSavedState> CREATOR = new ParcelCreator(1);

    public FirstSavedState(Parcelable superState) {
        super(superState);
    }

    public FirstSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

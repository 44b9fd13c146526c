package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class FirstSavedState extends AbsSavedState {

    public FirstSavedState(Parcelable superState) {
        super(superState);
    }

    public FirstSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

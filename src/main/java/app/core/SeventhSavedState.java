package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class SeventhSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SeventhSavedState> CREATOR = new ParcelCreator(7);

    public SeventhSavedState(Parcelable superState) {
        super(superState);
    }

    public SeventhSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state of a view that keeps nothing beyond its superclass state; built by ParcelCreator.
 */
public class SecondSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SecondSavedState> CREATOR = new ParcelCreator(2);

    public SecondSavedState(Parcelable superState) {
        super(superState);
    }

    public SecondSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}

package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state holding two ints and a nested state after the superclass state, written and read
 * in that order.
 */
public class EleventhSavedState extends AbsSavedState {
    public static final Parcelable.Creator<EleventhSavedState> CREATOR = new ParcelCreator(11);
    public int firstValue;
    public int secondValue;
    public Parcelable nestedState;

    public EleventhSavedState(Parcelable superState) {
        super(superState);
    }

    /** Reads only the superclass state; the caller reads the fields that follow. */
    public EleventhSavedState(Parcel parcel) {
        super(parcel);
    }

    public EleventhSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.firstValue = parcel.readInt();
        this.secondValue = parcel.readInt();
        this.nestedState = parcel.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.firstValue);
        dest.writeInt(this.secondValue);
        dest.writeParcelable(this.nestedState, flags);
    }
}

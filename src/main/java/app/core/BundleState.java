/*
 * Carries a Bundle inside a view's saved state: writeToParcel writes the superclass state and then
 * the bundle, and the Parcel constructor reads them back in that same order.
 */
package app.core;

import androidx.customview.view.AbsSavedState;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleState extends AbsSavedState {
    public static final Parcelable.Creator<BundleState> CREATOR = new ParcelCreator(5);
    public Bundle state;

    public BundleState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            // Falls back to this class's own loader when none is given, so readBundle always has a
            // loader for the bundle's contents.
            classLoader = BundleState.class.getClassLoader();
        }
        this.state = parcel.readBundle(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeBundle(this.state);
    }

    public BundleState(Parcelable parcelable) {
        super(parcelable);
    }
}

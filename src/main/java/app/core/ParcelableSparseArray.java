/*
 * SparseArray of Parcelable values that writes itself as its size, an int array of keys and a
 * Parcelable array of values, and reads them back in that order. For example, {3→a, 7→b} is
 * written as 2, [3, 7], [a, b].
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray implements Parcelable {

    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new ParcelCreator(6);

    public ParcelableSparseArray() {
    }

    public ParcelableSparseArray(Parcel parcel, ClassLoader loader) {
        int size = parcel.readInt();
        // The key array is sized from the stored count because readIntArray expects an array of
        // the written length.
        int[] keys = new int[size];
        parcel.readIntArray(keys);
        Parcelable[] values = parcel.readParcelableArray(loader);
        for (int i = 0; i < size; i += 1) {
            put(keys[i], values[i]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i += 1) {
            keys[i] = keyAt(i);
            // Every value must be Parcelable or this cast throws while writing.
            values[i] = (Parcelable) valueAt(i);
        }
        dest.writeInt(size);
        dest.writeIntArray(keys);
        dest.writeParcelableArray(values, flags);
    }
}

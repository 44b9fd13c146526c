/*
 * Parcelable holding a label, a code and a value string, written in SafeParcel format as field ids
 * 2, 3 and 4. CREATOR is an IndexedCreator built with selector 12.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableTag extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ParcelableTag> CREATOR = new IndexedCreator(12);
    public final String label;
    public final int code;
    public final String value;

    public ParcelableTag(final int code, final String label, final String value)
    {
        this.label = label;
        this.code = code;
        this.value = value;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags)
    {
        // The returned position is needed by finishObjectHeader to fill in the total size, so
        // these two calls must wrap all the field writes.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null label writes no field at all rather than an explicit null.
        SafeParcelWriter.writeString(parcel, 2, this.label, false);
        SafeParcelWriter.writeInt(parcel, 3, this.code);
        SafeParcelWriter.writeString(parcel, 4, this.value, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}

package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableTag extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ParcelableTag> CREATOR = new ParcelCreatorImpl(12);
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
        int headerPosition = SafeParcelWriter.beginObjectHeader(20293, parcel);
        SafeParcelWriter.writeString(parcel, 2, this.label);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.code);
        SafeParcelWriter.writeString(parcel, 4, this.value);
        SafeParcelWriter.finishObjectHeader(headerPosition, parcel);
    }
}

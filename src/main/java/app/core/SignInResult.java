package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class SignInResult extends SafeParcelableBase implements StatusResult {
    public static final Parcelable.Creator<SignInResult> CREATOR = new IndexedCreator(5);
    public final int statusCode;
    public final int resultCode;
    public final Intent resultData;

    public SignInResult(int statusCode, int resultCode, Intent resultData) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public final Status getStatus() {
        // Only resultCode 0 gives Status.l; any other value gives Status.n.
        if (this.resultCode == 0) {
            return Status.l;
        }
        return Status.n;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(20293, parcel);
        // Each int gets a header with its field id and length 4, the byte size of an int; field
        // ids run 1 to 3.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.resultData, flags);
        // Closes the object opened by beginObject, using the position it returned.
        ParcelWriter.finishObject(start, parcel);
    }
}

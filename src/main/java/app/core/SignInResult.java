/*
 * A parcelable result carrying a status code, an activity result code and the result Intent,
 * written in the Google Play services safe-parcel format under field ids 1 to 3. CREATOR is an
 * IndexedCreator built with 5.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResult extends AbstractSafeParcelable implements Result {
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
        // Only resultCode decides the status: 0 maps to RESULT_SUCCESS and any other value maps to
        // RESULT_CANCELED, while statusCode plays no part.
        if (this.resultCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a length slot that finishObjectHeader fills in, so every
        // field write must come between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.statusCode);
        SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
        SafeParcelWriter.writeParcelable(parcel, 3, this.resultData, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

/*
 * Rebuilds SignInResult or ParcelableTag objects from a safe-parcel. validateObjectHeader returns
 * the end offset. Each loop reads a header, dispatches on its field id and reads the value into a
 * local, and ensureAtEnd then checks the final position. Fields absent from the parcel keep the
 * defaults 0 or null.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable.Creator shared by the safe-parcelable classes; kind picks the class: 5 SignInResult,
 * 12 ParcelableTag. Fields are read by id, and unknown ids are skipped.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any kind other than 5 is decoded as a ParcelableTag, in both methods.
        if (this.kind == 5) {
            int statusCode = 0;
            int resultCode = 0;
            Intent resultData = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        statusCode = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        resultCode = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        // Field 3 is an embedded Intent read with Intent.CREATOR; it stays null
                        // when absent.
                        resultData = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                        break;
                    default:
                        // Skipping moves past the field's declared size, so the loop stays aligned
                        // on the next header.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SignInResult(statusCode, resultCode, resultData);
        }
        String label = null;
        int code = 0;
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                // Field ids here start at 2; the constructor takes code first, then label and
                // value, which is not the wire order.
                case 2:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableTag(code, label, value);
    }

    @Override
    public Object[] newArray(int size) {
        // Mirrors createFromParcel: kind 5 gets a SignInResult array, and any other kind gets a
        // ParcelableTag array.
        return this.kind == 5 ? new SignInResult[size] : new ParcelableTag[size];
    }
}

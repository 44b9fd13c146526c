package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of a barcode scanner as they cross the binder: the barcode formats to detect (bit set)
 * and whether every potential barcode is returned.
 */
public final class BarcodeScannerOptions implements Parcelable {
    public static final Parcelable.Creator<BarcodeScannerOptions> CREATOR = new Parcelable.Creator<BarcodeScannerOptions>() {
        @Override
        public BarcodeScannerOptions createFromParcel(Parcel in) {
            return new BarcodeScannerOptions(in.readInt(), in.readInt() != 0);
        }

        @Override
        public BarcodeScannerOptions[] newArray(int size) {
            return new BarcodeScannerOptions[size];
        }
    };

    public final int formats;
    public final boolean enableAllPotentialBarcodes;

    public BarcodeScannerOptions(int formats, boolean enableAllPotentialBarcodes) {
        this.formats = formats;
        this.enableAllPotentialBarcodes = enableAllPotentialBarcodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.formats);
        out.writeInt(this.enableAllPotentialBarcodes ? 1 : 0);
    }
}

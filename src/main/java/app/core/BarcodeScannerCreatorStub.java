/*
 * Binder stub that answers a single transaction by unpacking a context binder and an optional
 * BarcodeScannerOptions from the parcel, passing them to the abstract newBarcodeScanner, and
 * writing the resulting scanner's binder into the reply. asInterface is the caller-side entry
 * point: it returns a same-process implementation when the binder has one registered under the
 * scanner-creator descriptor, and otherwise wraps the binder in a BinderProxy.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BarcodeScannerCreatorStub extends ParcelStubBase implements BinderInterface {

    public BarcodeScannerCreatorStub(String descriptor) {
        super(descriptor);
    }

    public static BinderInterface asInterface(IBinder binder) {
        BinderInterface result;
        if (binder == null) {
            return null;
        }
        // A local object that is not a BinderInterface is ignored, so the binder is wrapped in a
        // proxy instead.
        IInterface queryLocalIinterface = binder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        if (queryLocalIinterface instanceof BinderInterface) {
            result = (BinderInterface) queryLocalIinterface;
        } else {
            result = new BinderProxy(binder);
        }
        return result;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled; any other code is reported as unhandled by returning false
        // without touching either parcel.
        if (code != 1) {
            return false;
        }
        StreamFilterBinder wrappedBinder = BinderWrapper.wrap(data.readStrongBinder());
        Parcelable.Creator<BarcodeScannerOptions> creator = BarcodeScannerOptions.CREATOR;
        int version = ParcelVersions.CURRENT;
        // A leading int of 0 marks an absent options object, so the creator reads from the parcel
        // only when the flag is non-zero.
        int parcelVerOrGuard = data.readInt();
        BarcodeScannerOptions optionsParcel = (BarcodeScannerOptions) (parcelVerOrGuard == 0 ? null : (Parcelable) creator.createFromParcel(data));
        // Leftover bytes mean the sender wrote more than this side read, so the call fails with
        // BadParcelableException instead of ignoring them.
        int dataAvail = data.dataAvail();
        if (dataAvail > 0) {
            throw new BadParcelableException(UseCaseConfigUtils.concatIntToString(dataAvail, "Parcel data not fully consumed, unread size: "));
        }
        IInterface barcodeScanner = newBarcodeScanner(wrappedBinder, optionsParcel);
        reply.writeNoException();
        // A null scanner is written as a null binder, so the caller gets null rather than an
        // error.
        if (barcodeScanner == null) {
            reply.writeStrongBinder(null);
        } else {
            reply.writeStrongBinder(barcodeScanner.asBinder());
        }
        return true;
    }

    /** Creates the scanner for the given context wrapper and options (implemented by the service). */
    public abstract IInterface newBarcodeScanner(StreamFilterBinder context, BarcodeScannerOptions options) throws RemoteException;
}

package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote side of an AIDL interface. obtainParcel starts a request with the interface token;
 * sendTransaction sends it (one-way when the flags say so) and recycles the parcel.
 */
public class BinderProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int flags;

    public BinderProxyBase(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.flags = flags;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    public final void sendTransaction(int code, Parcel data) {
        try {
            this.remote.transact(code, data, null, this.flags);
        } catch (RemoteException e) {
            // A dead remote cannot be told anything; the caller sees it as a runtime failure.
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}

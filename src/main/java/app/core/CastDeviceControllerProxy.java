/*
 * Binder proxy for the Cast device controller interface, named by the descriptor string. It offers
 * a single disconnect call, which sends transaction code 1.
 */
package app.core;

import android.os.IBinder;

public final class CastDeviceControllerProxy extends BinderProxyBase {
    public CastDeviceControllerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController", 2);
    }

    public final void disconnect() {
        sendTransaction(1, obtainParcel());
    }
}

package app.core;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder read from a parcel into a StreamFilterBinder (local object or proxy). */
public final class BinderWrapper {
    private BinderWrapper() {
    }

    public static StreamFilterBinder wrap(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if (local instanceof StreamFilterBinder) {
            return (StreamFilterBinder) local;
        }
        return () -> binder;
    }
}

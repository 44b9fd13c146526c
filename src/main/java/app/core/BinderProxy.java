/*
 * Wraps an IBinder as an IInterface; asBinder returns the same binder given to the constructor.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements BinderInterface, IInterface
{
    public final IBinder binder;
    
    public BinderProxy(final IBinder b) {
        super();
        this.binder = b;
    }
    
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

/*
 * Holds a DispatchListener and a Handler in two public, mutable fields.
 */
package app.core;

import android.os.Handler;

public final class CallbackHolder {
    public DispatchListener callbacks;
    public Handler handler;
}

/*
 * Declares an Android binder interface that adds no methods of its own.
 */
package app.core;

import android.os.IInterface;

public interface StreamFilterBinder extends IInterface {
}

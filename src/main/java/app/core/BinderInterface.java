package app.core;

import android.os.IInterface;

/** The remote IBarcodeScannerCreator interface, local stub or proxy alike. */
public interface BinderInterface extends IInterface {
}

/*
 * Retries compareAndSwapObject while the field still reads as expected, and returns false only
 * once it holds some other value.
 */
package app.core;

import sun.misc.Unsafe;

public abstract class UnsafeCas {
    public static boolean casObjectField(final Unsafe unsafe, final Object obj, final long offset, final Object expected, final Object newValue) {
        while (!unsafe.compareAndSwapObject(obj, offset, expected, newValue)) {
            final Object value = unsafe.getObject(obj, offset);
            if (value != expected) {
                return false;
            }
        }
        return true;
    }
}

package app.core;

import java.util.Arrays;

/** Byte array helpers. */
public final class ByteArrayUtils {
    private ByteArrayUtils() {
    }

    /** Copy of bytes [from, to) of array. */
    public static byte[] copyOfRange(int from, int to, byte[] array) {
        return Arrays.copyOfRange(array, from, to);
    }
}

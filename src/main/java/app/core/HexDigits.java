package app.core;

/**
 * Hex forms used in debug strings.
 */
public final class HexDigits {
    private HexDigits() {
    }

    /** The identity hash code of obj in hex, as Object.toString prints it. */
    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }
}

package app.core;

/**
 * Encoded sizes of the bundled lite protobuf runtime.
 */
public final class SizeCalculator {
    private SizeCalculator() {
    }

    /** Bytes an int takes as an unsigned varint: 1 to 5. */
    public static int computeSize(int value) {
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((value & -2097152) == 0) {
            return 3;
        }
        if ((value & -268435456) == 0) {
            return 4;
        }
        return 5;
    }
}

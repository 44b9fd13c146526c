/*
 * Stores up to ten int values, with presentMask recording which indices were set.
 */
package app.core;

public final class FlagIndexedArray {
    public final int[] values = new int[10];
    public int presentMask;

    public final int getStoredValue() {
        // Bit 0x80 is index 7's flag; if index 7 was never put, 65535 is returned.
        if ((this.presentMask & 0x80) != 0) {
            return this.values[7];
        }
        return 65535;
    }

    public final void put(int index, int value) {
        if (index < 0 || index >= this.values.length) {
            return;
        }
        this.presentMask |= 1 << index;
        this.values[index] = value;
    }
}

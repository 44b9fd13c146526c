/*
 * Mutable holder of a length, ratio and position; the empty constructor leaves each at zero.
 */
package app.core;

public final class SizedValue {
    public float ratio;
    public int length;
    public int position;

    public SizedValue(int length, float ratio, int position) {
        this.ratio = ratio;
        this.length = length;
        this.position = position;
    }

    public SizedValue() {
    }
}

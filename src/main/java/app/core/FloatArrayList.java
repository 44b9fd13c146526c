/*
 * Growable float list on an unboxed array: only the first size slots are elements, get boxes one
 * on read, and add enlarges the array when full and counts the change in modCount.
 */
package app.core;

import java.util.Arrays;

/**
 * Float list of a message, stored unboxed: the first size entries of data are the elements.
 */
public final class FloatArrayList extends MutableFlagList {
    public static final FloatArrayList EMPTY_LIST = new FloatArrayList(new float[0], 0, false);

    public float[] data;
    public int size;

    public FloatArrayList(float[] data, int size, boolean isMutable) {
        super(isMutable);
        this.data = data;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
        }
        return Float.valueOf(this.data[index]);
    }

    @Override
    public int size() {
        return this.size;
    }

    public void add(float value) {
        ensureMutable();
        if (this.size == this.data.length) {
            // Grows by half plus one: 4 slots become 7, and a zero-length array becomes 1, so
            // empty storage still grows.
            this.data = Arrays.copyOf(this.data, ((this.size * 3) / 2) + 1);
        }
        this.data[this.size++] = value;
        this.modCount++;
    }
}

/*
 * A growable array backed by AtomicReferenceArray. A read past the end returns null instead of
 * throwing. A write past the end copies the elements into a larger array and then publishes it
 * through the volatile field.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ResizableArray {
    private volatile AtomicReferenceArray array;

    public ResizableArray(int initialCapacity) {
        this.array = new AtomicReferenceArray(initialCapacity);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        // An index at or past the current length reads as an empty slot.
        if (index < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(index);
        }
        return null;
    }

    public final void set(int index, Object next) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (index < length) {
            atomicReferenceArray.set(index, next);
            return;
        }
        // Growth is the larger of index + 1 and double the length: with length 4, index 10 gives
        // 11 and index 5 gives 8.
        int coerceAtLeast = Math.max(index + 1, length * 2);
        AtomicReferenceArray atomicReferenceArray2 = new AtomicReferenceArray(coerceAtLeast);
        for (int i = 0; i < length; i++) {
            atomicReferenceArray2.set(i, atomicReferenceArray.get(i));
        }
        atomicReferenceArray2.set(index, next);
        // The new array is published only after it is filled, so readers see either the old array
        // or the complete new one.
        this.array = atomicReferenceArray2;
    }
}

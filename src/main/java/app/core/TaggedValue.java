/*
 * Immutable pair of a value and the count passed as allocatedSize.
 */
package app.core;

public final class TaggedValue {
    public final Object value;
    public final int count;

    public TaggedValue(Object obj, int allocatedSize) {
        this.value = obj;
        this.count = allocatedSize;
    }
}

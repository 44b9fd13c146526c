package app.core;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Message list of objects (sub-messages or strings); EMPTY is the shared immutable empty list
 * that fresh messages start with.
 */
public final class ProtoArrayList extends MutableFlagList {
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new ArrayList(0), false);

    private final ArrayList elements;

    public ProtoArrayList(ArrayList elements, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
    }

    /** A mutable copy with room for capacity elements, as a message takes before its first add. */
    public ProtoArrayList mutableCopyWithCapacity(int capacity) {
        ArrayList copy = new ArrayList(Math.max(capacity, this.elements.size()));
        copy.addAll(this.elements);
        return new ProtoArrayList(copy, true);
    }

    @Override
    public Object get(int index) {
        return this.elements.get(index);
    }

    @Override
    public int size() {
        return this.elements.size();
    }

    @Override
    public void add(int index, Object element) {
        ensureMutable();
        this.elements.add(index, element);
        this.modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        Object old = this.elements.set(index, element);
        this.modCount++;
        return old;
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        Object old = this.elements.remove(index);
        this.modCount++;
        return old;
    }

    @Override
    public String toString() {
        return Arrays.toString(this.elements.toArray());
    }
}

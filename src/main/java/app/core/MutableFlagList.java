package app.core;

import java.util.AbstractList;

/**
 * Message list that stays mutable until the message is built; isMutable says whether writes are
 * still allowed.
 */
public abstract class MutableFlagList extends AbstractList implements ProtoList {
    public boolean isMutable;

    public MutableFlagList(boolean isMutable) {
        this.isMutable = isMutable;
    }

    public final void ensureMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final void makeImmutable() {
        this.isMutable = false;
    }
}

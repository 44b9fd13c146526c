package app.core;

import java.util.AbstractList;

/**
 * Base of the app's message lists: a list is mutable until frozen, and the flag is fixed by the
 * subclass constructor.
 */
public abstract class AbstractListBase extends AbstractList {
    protected boolean isMutable;

    protected AbstractListBase(boolean isMutable) {
        this.isMutable = isMutable;
    }
}

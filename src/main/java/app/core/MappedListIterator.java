package app.core;

import java.util.ListIterator;

/**
 * List iterator over a backing iterator that hands out each element through the owner list's
 * mapper. Adding or setting is not supported, since a mapped value cannot be mapped back.
 */
public final class MappedListIterator implements ListIterator {
    public final TransformedList owner;
    public final ListIterator backing;
    public final int kind;

    public MappedListIterator(TransformedList owner, ListIterator backing, int kind) {
        this.owner = owner;
        this.backing = backing;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return this.backing.hasNext();
    }

    @Override
    public Object next() {
        return this.owner.mapper.apply(this.backing.next());
    }

    @Override
    public boolean hasPrevious() {
        return this.backing.hasPrevious();
    }

    @Override
    public Object previous() {
        return this.owner.mapper.apply(this.backing.previous());
    }

    @Override
    public int nextIndex() {
        return this.backing.nextIndex();
    }

    @Override
    public int previousIndex() {
        return this.backing.previousIndex();
    }

    @Override
    public void remove() {
        this.backing.remove();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}

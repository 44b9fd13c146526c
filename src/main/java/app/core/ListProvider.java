/*
 * Each iterator() call asks the source again, so walks repeat only as far as the source allows; an
 * IterableAdapter source is used up after one.
 */
package app.core;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * Sequence over the elements of an Iterable.
 */
public final class ListProvider implements Sequence {
    public final Iterable source;

    public ListProvider(Iterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return this.source.iterator();
    }
}

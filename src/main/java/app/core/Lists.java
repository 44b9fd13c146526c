/*
 * Copies a sequence into a list in a single pass, choosing the type from the first elements: the
 * shared empty list for none, a singleton list for one, and a growing ArrayList for more.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.sequences.Sequence;

public abstract class Lists extends SequenceHelpers {
    public static List toList(Sequence $this$toList) {
        Iterator iterator = $this$toList.iterator();
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object element = iterator.next();
        if (!iterator.hasNext()) {
            return ArrayUtils.singletonList(element);
        }
        ArrayList destination = new ArrayList();
        destination.add(element);
        while (iterator.hasNext()) {
            destination.add(iterator.next());
        }
        return destination;
    }
}

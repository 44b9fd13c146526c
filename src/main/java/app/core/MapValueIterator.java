/*
 * Turns an iterator over Map.Entry objects into one over their values, through MappingIterator's
 * mapValue hook.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator extends MappingIterator {
    @Override
    public final Object mapValue(Object obj) {
        Map.Entry e = (Map.Entry) obj;
        return e.getValue();
    }

    public MapValueIterator(Iterator it) {
        super(it);
    }
}

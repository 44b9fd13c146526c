package app.core;

import java.util.List;
import java.util.RandomAccess;

/**
 * KeyedListView over a RandomAccess list, so callers keep indexed access.
 */
public final class RandomAccessKeyedListView extends KeyedListView implements RandomAccess {
    public RandomAccessKeyedListView(GroupedListMap owner, Object key, List delegate, KeyedListView ancestor) {
        super(owner, key, delegate, ancestor);
    }
}

package app.core;

import com.lanvefen.HistoryItem;

import kotlin.jvm.functions.Function1;

/**
 * Predicate over stored history entries: true for an entry with the same id and type as the given
 * item, so that item's older entries can be removed before it is added again at the front.
 */
public final class ItemMatcher implements Function1<Object, Boolean> {
    public final HistoryItem item;
    public final int mode;

    public ItemMatcher(HistoryItem item, int mode) {
        this.item = item;
        this.mode = mode;
    }

    @Override
    public Boolean invoke(Object element) {
        HistoryItem entry = (HistoryItem) element;
        return entry.getId() == item.getId() && entry.getType() == item.getType();
    }
}

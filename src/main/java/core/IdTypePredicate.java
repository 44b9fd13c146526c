/*
 * Filters history entries so that two entries with the same id but different content types are
 * kept apart.
 */
package core;

import com.lanvefen.HistoryItem;

import java.util.function.Predicate;

import app.core.ContentType;

/**
 * Matches history entries with the given id and content type.
 */
public final class IdTypePredicate implements Predicate<HistoryItem> {
    public final int id;
    public final ContentType type;

    public IdTypePredicate(int id, ContentType type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean test(HistoryItem item) {
        // Both conditions must hold, and the type is compared with ==.
        return item.getId() == id && item.getType() == type;
    }
}

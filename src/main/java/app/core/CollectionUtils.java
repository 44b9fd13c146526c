package app.core;

import java.util.Collection;

/**
 * Sizing helpers for lists built from another iterable, and the loaded-category bookkeeping.
 */
public final class CollectionUtils {
    /** Capacity used when the source is not a Collection and its size is unknown. */
    private static final int DEFAULT_SIZE = 10;

    private CollectionUtils() {
    }

    /** The size of a Collection, or 10 for any other iterable. */
    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : DEFAULT_SIZE;
    }

    public static int initialCapacity(Iterable<?> iterable) {
        return collectionSizeOrDefault(iterable);
    }

    public static int expectedSize(Iterable<?> iterable) {
        return collectionSizeOrDefault(iterable);
    }

    public static int sizeOrDefault(Iterable<?> iterable) {
        return collectionSizeOrDefault(iterable);
    }

    public static int collectionSize(Iterable<?> iterable) {
        return collectionSizeOrDefault(iterable);
    }

    /** Records that the movies of a category are in memory, so it is not fetched again. */
    @SuppressWarnings("unchecked")
    public static void markLoaded(Collection<?> loaded, String categoryId) {
        if (!loaded.contains(categoryId)) {
            ((Collection<String>) loaded).add(categoryId);
        }
    }
}

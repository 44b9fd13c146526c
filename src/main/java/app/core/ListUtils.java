package app.core;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Collection helpers (Kotlin's collection functions, callable from Java). */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    /** A new list: the elements of first followed by those of second. */
    public static List concat(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static List plus(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static List merge(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static boolean contains(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }

    /** The distinct elements in first-seen order. */
    public static List distinct(Iterable items) {
        return CollectionsKt.distinct(items);
    }

    /** The first element; throws NoSuchElementException when there is none. */
    public static Object first(Iterable items) {
        return CollectionsKt.first(items);
    }

    public static Object firstOrNull(Iterable items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static Object getOrNull(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * The elements' transformed texts joined by separator. defaultsMask is the Kotlin
     * default-argument mask of the call: prefix, postfix, limit and truncation keep their defaults.
     */
    public static String joinToString(Iterable items, CharSequence separator, Function1 transform, int defaultsMask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", transform);
    }

    public static List listOf(Object... elements) {
        return ArraysKt.asList(elements);
    }

    /** Removes every element the predicate accepts; true when any was removed. */
    public static boolean removeAll(List list, Function1 predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** The first count elements (all when fewer). */
    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static List toMutableList(Iterable items) {
        return CollectionsKt.toMutableList(items);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }
}

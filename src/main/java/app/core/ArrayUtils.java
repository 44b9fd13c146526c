package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** Array helpers (Kotlin's array and list builders, callable from Java). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A fixed-size list view of the array. */
    public static <T> List<T> asList(T[] array) {
        return ArraysKt.asList(array);
    }

    /** A new modifiable list of the elements (callers add to some of these lists later). */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    /** Index of the last element, -1 for an empty array or list. */
    public static int lastIndex(Object items) {
        if (items instanceof List) {
            return ((List<?>) items).size() - 1;
        }
        return java.lang.reflect.Array.getLength(items) - 1;
    }

    /** Throws: an index counted past Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}

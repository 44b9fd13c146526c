package app.core;

import kotlin.UninitializedPropertyAccessException;
import kotlin.text.StringsKt;

/**
 * The equality, concatenation and lateinit-failure helpers that Kotlin code compiles to, for the
 * Java classes that were written in Kotlin style.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** Null-safe equals: two nulls are equal, a null and a non-null are not. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Same as {@link #areEqual}. */
    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    /** Same as {@link #areEqual}. */
    public static boolean equalsSafe(Object first, Object second) {
        return areEqual(first, second);
    }

    /** Same as {@link #areEqual}. */
    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    /** String template concatenation: a null value is written as "null". */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** Whether text contains part, optionally ignoring case. */
    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }

    /** A lateinit property read before it was set: throws. */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    /** Same as {@link #throwUninitialized}. */
    public static void throwUninitializedProperty(String propertyName) {
        throwUninitialized(propertyName);
    }

    /** Same as {@link #throwUninitialized}: a view property used before the layout bound it. */
    public static void reportMissing(String propertyName) {
        throwUninitialized(propertyName);
    }

    /** Same as {@link #throwUninitialized}. */
    public static void reportMissingView(String propertyName) {
        throwUninitialized(propertyName);
    }
}

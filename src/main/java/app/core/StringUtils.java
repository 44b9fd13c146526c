package app.core;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Java entry points to Kotlin's string functions (kotlin.text), with the defaults written out.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /**
     * Index of other in text. Mask bit 2 takes the default start index 0 and bit 4 the default
     * ignoreCase false instead of the values passed.
     */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** Trims surrounding whitespace, so ids and keys compare equal however they were padded. */
    public static CharSequence normalize(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimStart(CharSequence text) {
        return StringsKt.trimStart(text);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** The text after the last '.', or "" when there is none ("game.smc" gives "smc"). */
    public static String fileExtension(String path) {
        return StringsKt.substringAfterLast(path, '.', "");
    }

    /** The URL without its query string: everything before the first '?'. */
    public static String stripQuery(String url) {
        return StringsKt.substringBefore(url, '?', url);
    }

    /** The text left-padded with '0' to length characters, and cut to that length if longer. */
    public static String fixedLength(int length, String text) {
        return StringsKt.take(StringsKt.padStart(text, length, '0'), length);
    }
}

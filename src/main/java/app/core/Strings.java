package app.core;

/**
 * String building helpers shared by many call sites (the concatenations the compiler outlined).
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Starts a message: first, number, second, secondNumber, third. For example ("a ", " b(", 1,
     * ", ", 2) gives "a 1 b(2, ".
     */
    public static StringBuilder builder(String first, String second, int number, String third, int secondNumber) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(number);
        builder.append(second);
        builder.append(secondNumber);
        builder.append(third);
        return builder;
    }

    /** One step of a 31-based hash: (hash + text.hashCode()) * multiplier. */
    public static int mixHash(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }

    /** Zero-based position of a one-based enum constant number. */
    public static int ordinalOf(int constantNumber) {
        return constantNumber - 1;
    }
}

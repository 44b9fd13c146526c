package app.core;

/**
 * The table a Kotlin {@code when} over {@link ContentType} switches on: for each constant's
 * ordinal, the number of its branch (1 = movie, 2 = series, 3 = live channel).
 */
public final class ContentTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ContentType.values().length];
        mapping[ContentType.VOD.ordinal()] = 1;
        mapping[ContentType.SERIES.ordinal()] = 2;
        mapping[ContentType.LIVE.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }

    private ContentTypeMapping() {
    }
}

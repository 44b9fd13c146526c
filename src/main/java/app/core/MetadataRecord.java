package app.core;

/**
 * Immutable record of three optional values; DefaultHolder.EMPTY is the one with all three null.
 */
public final class MetadataRecord {
    public final Object first;
    public final Object second;
    public final Object third;

    public MetadataRecord(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

/*
 * Holds a shared empty MetadataRecord and a mutable current record.
 */
package app.core;

public abstract class DefaultHolder {
    public static final MetadataRecord EMPTY = new MetadataRecord(null, null, null);
    public static MetadataRecord current;
}

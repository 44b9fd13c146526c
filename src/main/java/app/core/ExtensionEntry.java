package app.core;

/**
 * An extension registered for a containing type under a field number.
 */
public class ExtensionEntry {
    public final Object containingType;
    public final int number;

    public ExtensionEntry(Object containingType, int number) {
        this.containingType = containingType;
        this.number = number;
    }
}

/*
 * Map key pairing an extension's containing type with its field number; equality compares the type
 * by reference, not with equals.
 */
package app.core;

/**
 * Lookup key of an extension: its containing type and its field number.
 */
public final class ExtensionKey {
    public final Object containingType;
    public final int number;

    public ExtensionKey(Object containingType, int number) {
        this.containingType = containingType;
        this.number = number;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ExtensionKey)) {
            return false;
        }
        ExtensionKey other = (ExtensionKey) obj;
        return this.containingType == other.containingType && this.number == other.number;
    }

    @Override
    public int hashCode() {
        // The identity hash matches the reference comparison in equals; the number is added after
        // multiplying by 65535.
        return System.identityHashCode(this.containingType) * 65535 + this.number;
    }
}

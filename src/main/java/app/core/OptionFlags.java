/*
 * Wraps a Media3 FlagSet and answers whether any of several flags is set; equality and hashing
 * delegate to the wrapped set.
 */
package app.core;

public final class OptionFlags {
    public final androidx.media3.common.FlagSet bits;

    public OptionFlags(androidx.media3.common.FlagSet bits) {
        this.bits = bits;
    }

    /**
     * Returns at the first flag found; an empty argument list gives false.
     */
    public final boolean containsAny(int... flags) {
        for (int flag : flags) {
            if (this.bits.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionFlags)) {
            return false;
        }
        OptionFlags other = (OptionFlags) obj;
        return this.bits.equals(other.bits);
    }

    @Override
    public final int hashCode() {
        return this.bits.hashCode();
    }
}

package app.core;

public final class OptionFlags {
    public final FlagBits bits;

    public OptionFlags(FlagBits bits) {
        this.bits = bits;
    }

    public final boolean containsAny(int... flags) {
        for (int flag : flags) {
            // An empty flags argument returns false.
            if (this.bits.flags.get(flag)) {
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
        // equals and hashCode both delegate to bits, so they stay consistent with each other.
        return this.bits.equals(other.bits);
    }

    @Override
    public final int hashCode() {
        return this.bits.hashCode();
    }
}

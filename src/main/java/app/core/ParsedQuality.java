package app.core;

/**
 * A channel name split into its base name and a trailing quality tag ("4K", "FHD", "HD", "SD").
 * An empty quality means the name carries no recognised tag.
 */
public final class ParsedQuality {
    public final String baseName;
    public final String quality;

    public ParsedQuality(String baseName, String quality) {
        this.baseName = baseName;
        this.quality = quality;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedQuality)) {
            return false;
        }
        ParsedQuality that = (ParsedQuality) other;
        return baseName.equals(that.baseName) && quality.equals(that.quality);
    }

    @Override
    public int hashCode() {
        return baseName.hashCode() * 31 + quality.hashCode();
    }

    @Override
    public String toString() {
        return "ParsedQuality(baseName=" + baseName + ", quality=" + quality + ")";
    }
}

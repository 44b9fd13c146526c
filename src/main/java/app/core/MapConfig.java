package app.core;

/**
 * Configuration of a MapHolder, identified by its type.
 */
public final class MapConfig {
    public final int type;

    public MapConfig(int type) {
        this.type = type;
    }
}

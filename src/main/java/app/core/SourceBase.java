package app.core;

/** Marker of a configuration source; ConfigSource refines it. */
public interface SourceBase {
}

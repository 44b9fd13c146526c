package app.core;

/**
 * Info handed over by a MediaSourceApi.
 */
public interface Info {
}

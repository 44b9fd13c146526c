package app.core;

/**
 * Stream handed over by a MediaSourceApi.
 */
public interface Stream {
}

package app.core;

/**
 * MediaId handed over by a MediaSourceApi.
 */
public interface MediaId {
}

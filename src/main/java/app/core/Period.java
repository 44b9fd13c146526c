package app.core;

/**
 * Period handed over by a MediaSourceApi.
 */
public interface Period {
}

package app.core;

/**
 * Receives DRM session events; every callback is optional.
 */
public interface SessionEventListener {
}

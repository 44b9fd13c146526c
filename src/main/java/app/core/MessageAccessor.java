package app.core;

/**
 * Implemented by messages and their builders.
 */
public interface MessageAccessor {
}

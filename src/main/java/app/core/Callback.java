package app.core;

/**
 * Callback without required methods; EmptyCallbackImpl is its plain implementation.
 */
public interface Callback {
}

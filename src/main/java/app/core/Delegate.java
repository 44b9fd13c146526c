package app.core;

/**
 * Object that a {@link Wrapper} holds and forwards to.
 */
public interface Delegate {
}

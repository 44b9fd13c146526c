package app.core;

/**
 * Lifecycle callbacks a LifecycleGroup passes on to its listeners.
 */
public interface LifecycleEvents {
    void start();

    void stop();

    void destroy();
}

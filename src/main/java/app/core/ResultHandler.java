package app.core;

/**
 * Receives the outcome of a request; null means it failed or brought nothing.
 */
public interface ResultHandler {
    void handle(Object result);
}

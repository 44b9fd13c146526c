package app.core;

/**
 * Receives the outcome of a request; null means it failed or brought nothing.
 */
public interface ResultHandler extends ListCallback {
    void handle(Object result);

    @Override
    default void onResult(Object result) {
        handle(result);
    }
}

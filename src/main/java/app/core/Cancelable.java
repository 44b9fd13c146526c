/*
 * Contract for an operation that can be cancelled and then asked whether that cancellation
 * happened.
 */
package app.core;

public interface Cancelable {
    void cancel();

    boolean isCancelled();
}

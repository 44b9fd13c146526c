/*
 * Subclass of BaseHolder3 that holds one Delegate, fixed at construction.
 */
package app.core;

public final class Wrapper extends BaseHolder3 {
    public final Delegate delegate;

    public Wrapper(Delegate delegate) {
        this.delegate = delegate;
    }
}

package app.core;

/**
 * A mutable boolean shared between a screen and its listeners, so each sees the latest value.
 */
public final class BooleanHolder {
    public boolean value;
}

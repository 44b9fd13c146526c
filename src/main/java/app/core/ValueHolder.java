package app.core;

/**
 * A mutable box for one value, shared between a method and the listeners or tasks it creates so
 * that they all see the latest value.
 */
public final class ValueHolder {
    public Object value;
}

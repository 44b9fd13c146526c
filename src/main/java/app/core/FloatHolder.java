package app.core;

/**
 * Mutable float shared between a listener and the code that created it.
 */
public final class FloatHolder {
    public float value;
}

package app.core;

/**
 * A two-argument callback that returns a result. Arguments and result are untyped, so callers cast
 * them.
 */
public interface BinaryFunction extends BaseCallback {
    Object apply(Object arg0, Object arg1);
}

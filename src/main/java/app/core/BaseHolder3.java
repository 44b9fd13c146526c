package app.core;

/**
 * Base of holders that wrap a delegate object.
 */
public abstract class BaseHolder3 {
}

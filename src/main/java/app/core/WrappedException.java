package app.core;

/**
 * Passes the exception and the integer unchanged to ResultBase and adds nothing else.
 */
public final class WrappedException extends ResultBase {
    public WrappedException(Exception exc, int i) {
        super(exc, i);
    }
}

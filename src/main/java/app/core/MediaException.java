/*
 * Checked exception that carries a message and, optionally, the cause it wraps.
 */
package app.core;

public final class MediaException extends Exception {
    public MediaException(final String s) {
        super(s);
    }

    public MediaException(final String s, final Throwable t) {
        super(s, t);
    }
}

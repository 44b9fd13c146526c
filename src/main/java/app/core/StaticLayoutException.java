/*
 * Checked exception for a failure while building a StaticLayout; it keeps the cause and the
 * cause's message.
 */
package app.core;

public final class StaticLayoutException extends Exception {
    public StaticLayoutException(Exception exc) {
        super("Error thrown initializing StaticLayout " + exc.getMessage(), exc);
    }
}

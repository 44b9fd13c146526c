/*
 * Unchecked exception that carries a message and, optionally, the cause it wraps.
 */
package app.core;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public AppRuntimeException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}

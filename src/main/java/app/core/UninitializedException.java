package app.core;

/**
 * Thrown by a builder's build() when the message still lacks a required field.
 */
public class UninitializedException extends RuntimeException {
    public UninitializedException() {
        super("Message was missing required fields.");
    }
}

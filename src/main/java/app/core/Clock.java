package app.core;

/**
 * Source of the current time in milliseconds.
 */
public interface Clock {
    long now();
}

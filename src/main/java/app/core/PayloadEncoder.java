package app.core;

/**
 * Writes one object into the given encoder context.
 */
public interface PayloadEncoder {
    void encode(Object obj, Object context);
}

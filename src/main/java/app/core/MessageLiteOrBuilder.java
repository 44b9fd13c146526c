package app.core;

/**
 * What messages and their builders share: whether every required field is set.
 */
public interface MessageLiteOrBuilder {
    boolean isInitialized();
}

package app.core;

/**
 * Schema information of a message type.
 */
public interface MessageInfo {
}

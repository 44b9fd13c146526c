package app.core;

/**
 * Header sub-message of {@link ProtoMessage}; null until set.
 */
public interface ProtoHeader extends MessageLiteOrBuilder {
}

package app.core;

/**
 * A built message of the bundled lite protobuf runtime.
 */
public interface MessageLite extends MessageLiteOrBuilder {
}

package app.core;

/**
 * Element message type of the repeated field of {@link ProtoMessage}, named in its schema.
 */
public interface ItemType extends MessageLiteOrBuilder {
}

package app.core;

/**
 * Builder handed out by a message's dynamicMethod; kind tells which message type it builds.
 */
public final class MessageFactory extends AbstractMessageBuilder implements MessageAccessor {
    public final int kind;

    public MessageFactory(int kind, GeneratedMessage2 defaultInstance) {
        super(defaultInstance);
        this.kind = kind;
    }
}

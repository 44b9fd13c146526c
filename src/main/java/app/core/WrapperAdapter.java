/*
 * Passes a base message to AbstractMessageBuilder and exposes it as a MessageAccessor.
 */
package app.core;

public final class WrapperAdapter extends AbstractMessageBuilder implements MessageAccessor {
    public WrapperAdapter(GeneratedMessage2 baseMessage) {
        super(baseMessage);
    }
}

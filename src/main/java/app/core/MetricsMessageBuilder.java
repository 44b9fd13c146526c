package app.core;

/**
 * Builder of MetricsMessage; it only hands the default instance to the superclass.
 */
public final class MetricsMessageBuilder extends AbstractMessageBuilder implements MessageAccessor {
    public MetricsMessageBuilder(MetricsMessage defaultInstance) {
        super(defaultInstance);
    }
}

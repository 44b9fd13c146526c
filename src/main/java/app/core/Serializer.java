package app.core;

/**
 * Base of the FLV tag payload readers (media3's TagPayloadReader is not public): holds the output
 * the parsed payload goes to.
 */
public abstract class Serializer {
    public final Object output;

    protected Serializer(Object output) {
        this.output = output;
    }
}

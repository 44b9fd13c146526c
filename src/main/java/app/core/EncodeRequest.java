package app.core;

/**
 * Metadata that FlatTableReader entries index into: the root table of the flat buffer.
 */
public final class EncodeRequest {
    public final RootTable root;

    public EncodeRequest(RootTable root) {
        this.root = root;
    }
}

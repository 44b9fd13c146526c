package app.core;

/**
 * Prints as the simple class name of the object it describes.
 */
public final class NodeDescription {
    private final Object target;

    public NodeDescription(Object target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return this.target.getClass().getSimpleName();
    }
}

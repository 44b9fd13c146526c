package app.core;

/**
 * Marks a LinkedNode as removed: it stands in the removed node's next pointer and holds the node
 * that followed it.
 */
public final class RemovedRef {
    public final LinkedNode node;

    public RemovedRef(LinkedNode node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return "Removed[" + this.node + "]";
    }
}

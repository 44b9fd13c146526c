package app.core;

/**
 * Entry of a {@link NodeMap}: its key and value, linked into the map's insertion-order ring.
 */
public final class MapNode {
    public final Object key;
    public Object item;
    public MapNode next;
    public MapNode prev;

    /** The header sentinel: a ring of one. */
    public MapNode() {
        this.key = null;
        this.next = this;
        this.prev = this;
    }

    public MapNode(Object key, Object item, MapNode next, MapNode prev) {
        this.key = key;
        this.item = item;
        this.next = next;
        this.prev = prev;
    }
}

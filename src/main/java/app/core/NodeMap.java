package app.core;

/**
 * Map whose entries form a ring after the header sentinel, in insertion order; modCount counts
 * structural changes so iterators can detect concurrent modification.
 */
public class NodeMap {
    public final MapNode header = new MapNode();
    public int modCount;
    public int size;

    /** Appends a new entry before the header (at the end of the ring). */
    public MapNode addNode(Object key, Object item) {
        MapNode last = this.header.prev;
        MapNode node = new MapNode(key, item, this.header, last);
        last.next = node;
        this.header.prev = node;
        this.size++;
        this.modCount++;
        return node;
    }

    /** Unlinks node; unlink also clears the node's own links so it cannot be walked again. */
    public void removeNode(MapNode node, boolean unlink) {
        node.prev.next = node.next;
        node.next.prev = node.prev;
        if (unlink) {
            node.next = null;
            node.prev = null;
        }
        this.size--;
        this.modCount++;
    }
}

/*
 * Walks a NodeMap's nodes from header.next until it returns to the header sentinel, failing fast
 * if the map's modCount changes behind it. The kind set at construction decides what next returns:
 * kind 1 gives each node's item, any other kind gives the node itself. remove deletes the last
 * returned node through the map and picks up the map's new modCount.
 */
package app.core;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class NodeIterator2 implements Iterator {
    public final int kind;
    public MapNode last;
    public MapNode next;
    public final NodeMap owner;
    public int expectedModCount;

    public NodeIterator2(NodeMap owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.next = owner.header.next;
        this.last = null;
        this.expectedModCount = owner.modCount;
    }

    public final MapNode nextNode() {
        MapNode node = this.next;
        NodeMap map = this.owner;
        // Getting back to the header means every node has been returned.
        if (node == map.header) {
            ThrowHelper.noSuchElement();
            return null;
        }
        if (map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        this.next = node.next;
        this.last = node;
        return node;
    }

    public final Object nextEntry() {
        return nextNode();
    }

    @Override
    public final boolean hasNext() {
        return this.next != this.owner.header;
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 1:
                return nextNode().item;
            default:
                return nextEntry();
        }
    }

    @Override
    public void remove() {
        MapNode node = this.last;
        if (node != null) {
            this.owner.removeNode(node, true);
            // Clearing last makes a second remove without a new next call fail through
            // illegalState.
            this.last = null;
            this.expectedModCount = this.owner.modCount;
            return;
        }
        ThrowHelper.illegalState();
    }
}

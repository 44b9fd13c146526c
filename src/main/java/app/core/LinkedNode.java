/*
 * Forms a lock-free circular doubly linked list. Each node starts linked to itself, and _next,
 * _prev and _removedRef are updated through atomic field updaters. A node is logically removed by
 * replacing its _next with a RemovedRef that wraps its successor; later traversals see that marker
 * and physically unlink the node. A PendingOp found in _next is an operation in progress, which
 * any thread meeting it completes with perform before going on. _prev is only a hint, which
 * findPredecessor corrects when it finds the node whose _next is really this.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LinkedNode {
    /**
     * The updaters give compare-and-set on the volatile fields, and each name string must match
     * its field exactly or class initialization fails.
     */
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_next");
    public static final AtomicReferenceFieldUpdater PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_prev");
    public static final AtomicReferenceFieldUpdater REMOVED_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_removedRef");
    /**
     * A fresh node points to itself in both directions, which forms an empty circular list.
     */
    volatile Object _next = this;
    volatile Object _prev = this;
    /**
     * A cached RemovedRef wrapping this node, placed in a predecessor's _next when that
     * predecessor is removed; it is created on first need and then reused.
     */
    private volatile Object _removedRef = null;

    // Walks back from _prev to the node whose _next is this, helping pending
    // operations and unlinking removed nodes on the way.
    public final LinkedNode findPredecessor() {
        outer:
        while (true) {
            LinkedNode linkedNode3 = (LinkedNode) this._prev;
            LinkedNode linkedNode = linkedNode3;
            inner:
            while (true) {
                LinkedNode linkedNode2 = null;
                while (true) {
                    Object obj2 = linkedNode._next;
                    // The true predecessor has been found. If it differs from the _prev hint,
                    // _prev is swung to it, and the search restarts if another thread changed
                    // _prev first.
                    if (obj2 == this) {
                        if (linkedNode3 != linkedNode) {
                            do {
                                if (PREV_UPDATER.compareAndSet(this, linkedNode3, linkedNode)) {
                                    return linkedNode;
                                }
                            } while (PREV_UPDATER.get(this) == linkedNode3);
                            continue outer;
                        }
                        return linkedNode;
                    }
                    // Once this node is itself marked removed it has no meaningful predecessor, so
                    // null is returned.
                    if (isRemoved()) {
                        return null;
                    }
                    if (obj2 == null) {
                        break;
                    }
                    // A pending operation is helped to finish, then the walk restarts because the
                    // links may have changed.
                    if (obj2 instanceof PendingOp) {
                        ((PendingOp) obj2).perform(linkedNode);
                        continue outer;
                    }
                    // linkedNode is removed. If the node before it in this walk is known, its
                    // _next is CASed past the removed node to unlink it; otherwise the walk steps
                    // back through _prev.
                    if (obj2 instanceof RemovedRef) {
                        if (linkedNode2 != null) {
                            LinkedNode removedNode = ((RemovedRef) obj2).node;
                            do {
                                if (NEXT_UPDATER.compareAndSet(linkedNode2, linkedNode, removedNode)) {
                                    linkedNode = linkedNode2;
                                    continue inner;
                                }
                            } while (NEXT_UPDATER.get(linkedNode2) == linkedNode);
                            continue outer;
                        }
                        linkedNode = (LinkedNode) linkedNode._prev;
                        continue;
                    }
                    // Steps forward while remembering the node just left, so a removed node met
                    // next can be unlinked from it.
                    linkedNode2 = linkedNode;
                    linkedNode = (LinkedNode) obj2;
                }
                return linkedNode;
            }
        }
    }

    /**
     * Sets the successor's _prev to this node only while this node's _next still points at it. If
     * this node was removed in the meantime, the successor's findPredecessor repairs the link.
     */
    public final void unlink(LinkedNode linkedNode) {
        LinkedNode linkedNode2;
        while (true) {
            linkedNode2 = (LinkedNode) linkedNode._prev;
            if (peekNext() != linkedNode) {
                return;
            }
            do {
                if (PREV_UPDATER.compareAndSet(linkedNode, linkedNode2, this)) {
                    if (isRemoved()) {
                        linkedNode.findPredecessor();
                        return;
                    }
                    return;
                }
            } while (PREV_UPDATER.get(linkedNode) == linkedNode2);
        }
    }

    /**
     * Completes any PendingOp sitting in _next first, so callers only ever see a node or a
     * RemovedRef.
     */
    public final Object peekNext() {
        while (true) {
            Object obj = this._next;
            if (!(obj instanceof PendingOp)) {
                return obj;
            }
            ((PendingOp) obj).perform(this);
        }
    }

    /**
     * Unwraps a RemovedRef, so for a removed node this gives the successor it had when it was
     * marked.
     */
    public final LinkedNode nextLive() {
        RemovedRef removedRef;
        Object peekNext = peekNext();
        if (peekNext instanceof RemovedRef) {
            removedRef = (RemovedRef) peekNext;
        } else {
            removedRef = null;
        }
        if (removedRef != null) {
            return removedRef.node;
        }
        return (LinkedNode) peekNext;
    }

    /**
     * When this node is removed and findPredecessor gives null, the method walks _prev past
     * removed nodes instead.
     */
    public final LinkedNode findPrevLive() {
        LinkedNode findPredecessor = findPredecessor();
        if (findPredecessor != null) {
            return findPredecessor;
        }
        LinkedNode linkedNode = (LinkedNode) this._prev;
        while (linkedNode.isRemoved()) {
            linkedNode = (LinkedNode) linkedNode._prev;
        }
        return linkedNode;
    }

    public boolean isRemoved() {
        return peekNext() instanceof RemovedRef;
    }

    /**
     * Marks this node by swapping its _next for a RemovedRef of the current successor, then calls
     * the successor's findPredecessor to unlink this node physically. It returns at once if the
     * node is already removed, and a node whose _next is itself is left unmarked.
     */
    public final void markRemoved() {
        Object peekNext;
        while (true) {
            peekNext = peekNext();
            if (peekNext instanceof RemovedRef) {
                return;
            }
            if (peekNext == this) {
                break;
            }
            LinkedNode linkedNode = (LinkedNode) peekNext;
            RemovedRef removedRef = (RemovedRef) linkedNode._removedRef;
            if (removedRef == null) {
                removedRef = new RemovedRef(linkedNode);
                // The later CAS on _next is a volatile write that publishes the wrapper, so a lazy
                // write is enough here.
                REMOVED_UPDATER.lazySet(linkedNode, removedRef);
            }
            do {
                if (NEXT_UPDATER.compareAndSet(this, peekNext, removedRef)) {
                    linkedNode.findPredecessor();
                    return;
                }
            } while (NEXT_UPDATER.get(this) == peekNext);
        }
        LinkedNode linkedNode = (LinkedNode) peekNext;
    }

    @Override
    public String toString() {
        return new NodeDescription(this) + "@" + HexDigits.hexAddress(this);
    }
}

/*
 * Walks linked entries from tail toward head, stepping through prev when direction is 0 and
 * through next otherwise, and stops after returning head. When onResult is given an entry, the
 * iterator drops it from its remaining range by moving head or tail past it.
 */
package app.core;

import java.util.Iterator;

public final class NodeIterator extends ActionListener implements Iterator {
    public final int direction;
    public LinkedEntry head;
    public LinkedEntry tail;

    public NodeIterator(LinkedEntry tail, LinkedEntry curr, int direction) {
        this.direction = direction;
        this.head = curr;
        this.tail = tail;
    }

    public final LinkedEntry getNeighbor(LinkedEntry curr) {
        switch (this.direction) {
            case 0:
                return curr.prev;
            default:
                return curr.next;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.tail != null;
    }

    @Override
    public final Object next() {
        LinkedEntry curr = this.tail;
        LinkedEntry next2 = this.head;
        // Iteration ends after the entry that equals head, or at once if head is null.
        this.tail = (curr == next2 || next2 == null) ? null : getNeighbor(curr);
        return curr;
    }

    @Override
    public final void onResult(LinkedEntry entry) {
        LinkedEntry next2;
        LinkedEntry curr = this.head;
        // The range held only this entry, so both ends are cleared.
        if (curr == entry && entry == this.tail) {
            this.tail = null;
            this.head = null;
        }
        LinkedEntry curr2 = this.head;
        if (curr2 == entry) {
            // Head retracts opposite to the step direction, onto the entry visited just before it.
            switch (this.direction) {
                case 0:
                    next2 = curr2.next;
                    break;
                default:
                    next2 = curr2.prev;
                    break;
            }
            this.head = next2;
        }
        LinkedEntry curr3 = this.tail;
        if (curr3 == entry) {
            LinkedEntry next3 = this.head;
            // A tail equal to the entry skips ahead, using the same end check as next().
            this.tail = (curr3 == next3 || next3 == null) ? null : getNeighbor(curr3);
        }
    }
}

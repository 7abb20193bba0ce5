/*
 * Walks a doubly linked chain of HashEntry nodes from next up to and including end. It follows
 * next links when direction is 0 and prev links otherwise. unlink keeps both cursors valid when a
 * node is removed while the walk is in progress.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends TreeIteratorBase implements Iterator {
    public final int direction;
    public HashEntry end;
    public HashEntry next;

    public NodeIterator(HashEntry next, HashEntry end, int direction) {
        super();
        this.direction = direction;
        this.end = end;
        this.next = next;
    }

    @Override
    public final void unlink(HashEntry node) {
        HashEntry endNode = this.end;
        // The removed node is the only one left, so both cursors are cleared and iteration ends.
        if (endNode == node && node == this.next) {
            this.end = null;
            endNode = null;
            this.next = null;
        }
        // A removed end moves one step back toward the walk's start, which is the opposite link to
        // successor.
        if (endNode == node) {
            if (this.direction == 0) {
                endNode = endNode.prev;
            } else {
                endNode = endNode.next;
            }
            this.end = endNode;
        }
        HashEntry nextNode = this.next;
        if (nextNode == node) {
            // If the removed node was also the end, or no end remains, nothing is left to visit.
            if (nextNode == endNode || endNode == null) {
                nextNode = null;
            } else {
                nextNode = successor(nextNode);
            }
            this.next = nextNode;
        }
    }

    public final HashEntry successor(HashEntry node) {
        if (this.direction == 0) {
            return node.next;
        }
        return node.prev;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        HashEntry node = this.next;
        HashEntry endNode = this.end;
        HashEntry successorNode = null;
        // Reaching end makes this the last element, so next becomes null. When next is already
        // null, the call returns null instead of throwing.
        if (node != endNode && endNode != null) {
            successorNode = successor(node);
        }
        this.next = successorNode;
        return node;
    }
}

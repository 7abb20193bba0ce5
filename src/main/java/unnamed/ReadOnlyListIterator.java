/*
 * Bidirectional iterator over a ReadOnlyList that only reads: the inherited index is the cursor,
 * and add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends ListIteratorBase implements ListIterator {
    public final ReadOnlyList list;

    public ReadOnlyListIterator(ReadOnlyList readOnlyList, int index) {
        super(readOnlyList);
        this.list = readOnlyList;
        ReadOnlyList.companion.getClass();
        // The start index is checked against the list size before it is stored.
        ListChecks.checkPositionIndex(index, readOnlyList.getSize());
        this.index = index;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (!hasPrevious()) {
            CollectionErrors.throwNoSuchElement();
            return null;
        }
        // Decrement before reading: at index 2, previous returns element 1 and leaves index 1,
        // after which nextIndex is 1 and previousIndex 0.
        int temp = this.index - 1;
        this.index = temp;
        return this.list.get(temp);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

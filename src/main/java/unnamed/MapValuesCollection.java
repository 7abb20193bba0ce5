/*
 * Live view of the values in one of two map types, chosen by kind: kind 0 wraps a MapStore and
 * every other kind wraps a MapBacking. Size, contains and clear go straight to the backing map, so
 * changes show through in both directions. add is refused for both kinds. For kind 0, the removal
 * methods call checkMutable on the store first.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection extends AbstractCollection2 {

    public final int kind;
    public final Object backing;

    public MapValuesCollection(Object backing, int kind) {
        super(0);
        this.kind = kind;
        this.backing = backing;
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                return ((MapStore) backing).size;
            default:
                return ((MapBacking) backing).size;
        }
    }

    @Override
    public final boolean add(Object value) {
        switch (kind) {
            case 0:
                // A values view has no key to pair with an added value, so the add is refused.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection elements) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Kind 0 refuses bulk adds outright, while other kinds defer to the superclass
                // implementation.
                return super.addAll(elements);
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                ((MapStore) backing).clear();
                break;
            default:
                ((MapBacking) backing).clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object value) {
        switch (kind) {
            case 0:
                return ((MapStore) backing).containsValue(value);
            default:
                return ((MapBacking) backing).containsValue(value);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (kind) {
            case 0:
                return ((MapStore) backing).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                MapStore store = (MapStore) backing;
                return new EntryIterator(store, 2);
            default:
                MapBacking map = (MapBacking) backing;
                // Eight NodeFactory(2) nodes are created up front as a scratch array, and
                // CollectionIterator receives them together with the map.
                Node2[] scratch = new Node2[8];
                for (int i = 0; i < 8; i++) {
                    scratch[i] = new NodeFactory(2);
                }
                return new CollectionIterator(map, scratch);
        }
    }

    @Override
    public boolean remove(Object value) {
        switch (kind) {
            case 0:
                MapStore store = (MapStore) backing;
                // checkMutable is called before the lookup, so whatever it enforces applies even
                // when the value is absent.
                store.checkMutable();
                // A negative index means no match and the call returns false; otherwise the one
                // entry at that index is removed.
                int index = store.indexOfValue(value);
                if (index < 0) {
                    return false;
                }
                store.removeAt(index);
                return true;
            default:
                return super.remove(value);
        }
    }

    @Override
    public boolean removeAll(Collection elements) {
        switch (kind) {
            case 0:
                MapStore store = (MapStore) backing;
                // The mutability check runs even for an empty argument, before the superclass
                // walks the elements.
                store.checkMutable();
                return super.removeAll(elements);
            default:
                return super.removeAll(elements);
        }
    }

    @Override
    public boolean retainAll(Collection elements) {
        switch (kind) {
            case 0:
                MapStore store = (MapStore) backing;
                store.checkMutable();
                return super.retainAll(elements);
            default:
                return super.retainAll(elements);
        }
    }
}

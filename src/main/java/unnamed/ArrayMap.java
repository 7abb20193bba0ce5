/*
 * A Map built on SimpleArrayMap storage. Bulk operations work on keys through the parent's
 * index-based methods, and the entry, key and value collections are each created on first use and
 * then reused.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends SimpleArrayMap implements Map {
    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;

    @Override
    public final Set entrySet() {
        EntrySetView set;
        if ((set = entrySetView) == null) {
            set = new EntrySetView(this, 0);
            entrySetView = set;
        }

        return set;
    }

    /**
     * Returns true when every element of c is a key. An empty c gives true, and the loop stops at
     * the first missing key.
     */
    public final boolean containsAll(final Collection c) {
        final Iterator i = c.iterator();
        do {
            if (!i.hasNext()) {
                return true;
            }
        } while (super.containsKey(i.next()));
        return false;
    }

    /**
     * Reports a change by comparing sizes before and after, so keys in c that are absent have no
     * effect.
     */
    public final boolean removeAll(final Collection c) {
        final int oldSize = this.size;
        final Iterator i = c.iterator();
        while (i.hasNext()) {
            super.remove(i.next());
        }
        return oldSize != this.size;
    }

    @Override
    public final Set keySet() {
        KeySetView set;
        if ((set = keySetView) == null) {
            set = new KeySetView(this);
            keySetView = set;
        }
        return set;
    }

    public final boolean retainAll(final Collection c) {
        final int oldSize = this.size;
        // Walks from the last index down so that removeAt shifts only entries already checked;
        // walking upward would skip the entry after each removal.
        int i = oldSize - 1;
        while (i >= 0) {
            if (!c.contains(super.keyAt(i))) {
                super.removeAt(i);
            }
            --i;
        }
        return oldSize != this.size;
    }

    @Override
    public final void putAll(final Map source) {
        int a = this.size;
        a = a + source.size();
        // Reserves room for all incoming entries up front; keys that are already present make this
        // an overestimate, never too small.
        super.ensureCapacity(a);

        for (final Entry entry : (Set<Map.Entry>) source.entrySet()) {
            super.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView val;
        if ((val = valuesView) == null) {
            val = new ValuesView(this);
            valuesView = val;
        }
        return val;
    }

    public ArrayMap() {
        super();
    }

    public ArrayMap(final int n) {
        super(n);
    }

    public ArrayMap(final SimpleArrayMap simpleArrayMap) {
        super(simpleArrayMap);
    }
}

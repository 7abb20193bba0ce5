/*
 * Iterator over an AttributeMap's parallel key and value arrays that skips pseudo keys and yields
 * an AttributeEntry bound to the map.
 */
package unnamed;

import java.util.Iterator;

public final class SparseIterator
implements Iterator {
    public final AttributeMap owner;
    public int index;

    public SparseIterator(AttributeMap attributeMap) {
        this.owner = attributeMap;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        while (this.index < this.owner.size && AttributeMap.isPseudoKey(this.owner.keys[this.index])) {
            ++this.index;
        }
        return this.index < this.owner.size;
    }

    @Override
    public final Object next() {
        // next does no skipping of its own, so hasNext must be called first; otherwise it can
        // return a pseudo-key entry or read past size.
        AttributeEntry attribute = new AttributeEntry(this.owner.keys[this.index], this.owner.vals[this.index], this.owner);
        ++this.index;
        return attribute;
    }

    @Override
    public final void remove() {
        // Steps back to the slot the last next returned and removes it there, so remove is valid
        // only right after next.
        --this.index;
        this.owner.removeAt(this.index);
    }
}

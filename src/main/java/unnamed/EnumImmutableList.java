/*
 * Exposes an enum constant array as a fixed-size list, where membership and index lookups jump
 * straight to the constant's ordinal slot instead of scanning. Serialization always goes through
 * EnumListSerialProxy.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.RandomAccess;

/**
 * Read-only list backed by an {@link Enum} array, where each constant sits at its ordinal.
 */
public final class EnumImmutableList extends ReadOnlyListBase implements EnumEntriesView, RandomAccess, Serializable {

    /*
     * Serialization uses a proxy.
     */
    private final void readObject(ObjectInputStream stream) throws InvalidObjectException {
        // Rejecting direct deserialization means a stream can only rebuild this list by resolving
        // the proxy written by writeReplace.
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }
    private final Object writeReplace() {
        return new EnumListSerialProxy(values);
    }

    public final Enum[] values;

    public EnumImmutableList(Enum[] values) {
        super(0);
        this.values = values;
    }

    @Override
    public final int getSize() {
        return values.length;
    }

    @Override
    public final boolean contains(Object object) {
        if (!(object instanceof Enum)) {
            return false;
        }
        Enum<?> e = (Enum<?>) object;
        Object[] values = this.values;
        // Identity check at the ordinal slot: a constant of another enum type with the same
        // ordinal is a different object, so the result is false.
        return ArrayHelper.getOrNull(e.ordinal(), values) == e;
    }

    @Override
    public final Object get(int i) {
        ListIndexChecks.checkElementIndex(i, values.length);
        return values[i];
    }

    @Override
    public final int indexOf(Object object) {
        if (!(object instanceof Enum)) {
            return -1;
        }
        Enum<?> e = (Enum<?>) object;
        int index = e.ordinal();
        Object[] values = this.values;
        return (ArrayHelper.getOrNull(index, values) == e) ? index : -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        // With each constant at its own ordinal, a constant appears at most once, so the first and
        // last index coincide.
        return indexOf(object);
    }
}

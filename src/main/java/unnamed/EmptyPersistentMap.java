/*
 * Implements an immutable hash map over a TrieNode trie whose keys must be KeyWrapper and whose
 * values must be ValueWrapper. EMPTY is the shared instance with the empty root and size 0.
 * Lookups with other key or value types answer false, null or the default without reaching the
 * trie, and put returns a map built from the root's result.
 */
package unnamed;

public final class EmptyPersistentMap extends PersistentHashMapBase implements ReadOnlyMapLike, MutableMapLike {
    public static final EmptyPersistentMap EMPTY;

    static
    {
        EMPTY = new EmptyPersistentMap(TrieNode.EMPTY, 0);
    }

    public EmptyPersistentMap(TrieNode node, int size)
    {
        super(node, size);
    }

    @Override
    public final boolean containsKey(Object key)
    {
        // No other key type can be stored, so the answer is false without a search.
        if (!(key instanceof KeyWrapper)) {
            return false;
        } else {
            return super.containsKey(((KeyWrapper) key));
        }
    }

    @Override
    public final boolean containsValue(Object value)
    {
        if (!(value instanceof ValueWrapper)) {
            return false;
        } else {
            return super.containsValue(((ValueWrapper) value));
        }
    }

    // Returns this map when the trie is unchanged, else a new map with the updated root and size
    public final EmptyPersistentMap put(KeyWrapper key, ValueWrapper value)
    {
        // A null result means the trie is unchanged, so this instance is returned. Otherwise the
        // size moves by sizeDelta, e.g. 3 plus 1 gives 4.
        MapEntry result = this.node.put(key, key.hashCode(), 0, value);
        if (result == null) {
            return this;
        } else {
            return new EmptyPersistentMap(((TrieNode) result.node), (this.size + result.sizeDelta));
        }
    }

    @Override
    public final Object get(Object key)
    {
        if (!(key instanceof KeyWrapper)) {
            return null;
        } else {
            return ((ValueWrapper) super.get(((KeyWrapper) key)));
        }
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue)
    {
        if (!(key instanceof KeyWrapper)) {
            return defaultValue;
        } else {
            // With a KeyWrapper key, the default must be a ValueWrapper or null, or the cast
            // throws ClassCastException.
            return ((ValueWrapper) super.getOrDefault(((KeyWrapper) key), ((ValueWrapper) defaultValue)));
        }
    }
}

/*
 * Single-method callback that turns an EmptyPersistentMap into any object.
 */
package unnamed;

public interface Transformer2 {
    Object transform(EmptyPersistentMap emptyPersistentMap);
}

/*
 * Resolves an int from a size, the available space and a direction.
 */
package unnamed;

public interface Resolver {
   int resolve(int size, int space, Direction direction);
}

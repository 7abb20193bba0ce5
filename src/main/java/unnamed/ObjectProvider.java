/*
 * Narrows Provider2 to a single no-argument provide method that returns an Object.
 */
package unnamed;

public interface ObjectProvider extends Provider2 {
   Object provide();
}

/*
 * Adds no behavior of its own; its constructor hands the name, start and end to the superclass
 * unchanged.
 */
package unnamed;

public final class BoundedRange extends p12 {
   public BoundedRange(String name, int start, int end) {
      super(name, start, end);
   }
}

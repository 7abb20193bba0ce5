/*
 * A bx1 subclass that only keeps the ContextHolder it was given.
 */
package unnamed;

public final class ListenerBinding extends bx1 {
   public final ContextHolder handler;

   public ListenerBinding(ContextHolder handler) {
      this.handler = handler;
   }
}

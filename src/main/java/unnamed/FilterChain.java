/*
 * Matches when any of the first matcherCount matchers accepts the element, checking in list order
 * and stopping at the first hit; with a count of 0 it returns false.
 */
package unnamed;

public final class FilterChain extends FilterGroup {
   @Override
   public final boolean matches(lt0 root, lt0 element) {
      for(int index = 0; index < this.matcherCount; ++index) {
         if (((Matcher2)this.matchers.get(index)).matches(root, element)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final String toString() {
      return ml3.f(this.matchers, ", ");
   }
}

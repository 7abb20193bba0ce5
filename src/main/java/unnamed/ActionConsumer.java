/*
 * Adapts a one-argument function to a two-argument one: invoke passes only the first argument to
 * the wrapped action, ignores the second and returns Unit for every value of mode.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionConsumer implements Function2 {
   public final int mode;
   public final Function1 action;

   public ActionConsumer(Function1 action, int mode) {
      this.mode = mode;
      this.action = action;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Object result;
      switch (mode) {
         case 0:
            action.invoke(first);
            result = Unit.INSTANCE;
            break;
         default:
            action.invoke(first);
            result = Unit.INSTANCE;
      }

      return result;
   }
}

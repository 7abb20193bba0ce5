/*
 * Pairs a mapping function with a send function. apply runs the mapper on a value, and send
 * forwards the context and value to the send function and returns its result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MappedSuspendFunction implements SuspendMapping {
   public final Function2 sendFunction;
   public final Function1 mapper;

   public MappedSuspendFunction(Function2 sendFunction, Function1 mapper) {
      this.sendFunction = sendFunction;
      this.mapper = mapper;
   }

   @Override
   public final Object apply(Object value) {
      return this.mapper.invoke(value);
   }

   @Override
   public final Object send(SendContext context, Object value) {
      return this.sendFunction.invoke(context, value);
   }
}

/*
 * Collector that passes each emitted value to an emit block wrapping the downstream collector. The
 * block runs inside the context fixed at construction, using thread state captured once from that
 * context up front.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ContextCollector implements ValueCollector {
   public final CoroutineContext collectContext;
   public final Object threadState;
   public final EmitBlock emitBlock;

   public ContextCollector(ValueCollector collector, CoroutineContext context) {
      this.collectContext = context;
      this.threadState = ThreadContextHelper.getThreadState(context);
      this.emitBlock = new EmitBlock(collector, null);
   }

   @Override
   public final Object emit(Object value, SuspendContinuation continuation) {
      Object result = CoroutineHelpers.withContextUndispatched(this.collectContext, value, this.threadState, this.emitBlock, continuation);
      // Returning the suspension marker lets the caller suspend; any other result means the emit
      // completed and is reported as Unit.
      if (result == SuspendMarker.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }
}

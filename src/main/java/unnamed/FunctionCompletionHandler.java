/*
 * Adapts a Kotlin function as a completion handler: on completion the function is called with the
 * cause (null on normal completion), and the handler never asks to run on cancelling.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionCompletionHandler extends ContinuationBase {
    
    public final Function1 handler;

    public FunctionCompletionHandler( Function1 handler) {
        this.handler = handler;
    }

    @Override public final boolean isOnCancelling() {
        return false;
    }

    @Override public final void onCompletion( Throwable cause) {
        this.handler.invoke(cause);
    }

   
}

/*
 * Adapts a Kotlin Function1 to Invoker: invoke passes its input straight to the callback and
 * returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LambdaDispatcher implements Invoker {
    public final Function1 callback;

    public LambdaDispatcher(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Input input) {
        return this.callback.invoke(input);
    }
}

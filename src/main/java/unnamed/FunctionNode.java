/*
 * Forwards each received event to the listener function, which must be set before the first event;
 * reset does nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionNode extends BaseController implements Listener {
    public Function1 listener;

    @Override
    public final void onReset() {
    }

    @Override
    public final void onEvent(Event event) {
        this.listener.invoke(event);
    }
}

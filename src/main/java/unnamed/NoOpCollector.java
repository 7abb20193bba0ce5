/*
 * Flow collector that drops every value and returns Unit at once, shared through a single
 * instance.
 */
package unnamed;

import kotlin.Unit;

public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}

/*
 * Declares suspending operations that complete through a ContinuationFrame (await, collect with an
 * action, map with a transform), plus a receive from a ChannelSource and a view of the source as a
 * ValueFlow.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ContinuationBridge {
    Object awaitValue(ContinuationFrame completion);

    Object collectWith(Function1 action, ContinuationFrame completion);

    Object receiveFrom(ChannelSource channel);

    Object mapWith(Function2 transform, ContinuationFrame completion);

    ValueFlow asFlow();
}

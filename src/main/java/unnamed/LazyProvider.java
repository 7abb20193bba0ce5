/*
 * Implements z64 by wrapping a Function0 through wp1.b and answering each a call with that
 * wrapper's getValue, ignoring the map.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyProvider implements z64 {

    public final xn3 lazy;

    public LazyProvider(Function0 function0) {
            this.lazy = wp1.b(function0);
    }

    @Override
    public final Object a(bn2 map) {
        return this.lazy.getValue();
    }
}

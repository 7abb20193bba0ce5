/*
 * A two-argument function that calls MemoryToastHelper.render with seven captured values. It
 * supplies the composer from its first argument and a flag value computed from the captured mask.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScopedBlockInvoker implements Function2 {
    public final zf scope;

    public final ComposeModifier pointerState;

    public final Renderer2 dataSource;

    public final Function1 onChange;

    public final int flags;

    public final Map attributes;

    public final int changedMask;

    public ScopedBlockInvoker(zf scope, ComposeModifier pointerState, Renderer2 dataSource, Function1 onChange, int flags, Map attributes, int changedMask) {
        this.scope = scope;
        this.pointerState = pointerState;
        this.dataSource = dataSource;
        this.onChange = onChange;
        this.flags = flags;
        this.attributes = attributes;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x70 composer = (x70) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit of the captured changedMask before passing it through ke0.k0.
        int k0 = ke0.k0(this.changedMask | 1);
        MemoryToastHelper.render(this.scope, this.pointerState, this.dataSource, this.onChange, this.flags, this.attributes, composer, k0);
        return Unit.INSTANCE;
    }
}

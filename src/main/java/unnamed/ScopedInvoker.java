/*
 * A Function2 that holds fifteen captured arguments. On each invoke it passes them all to zp.a,
 * together with the first invoke argument cast to x70 and the value of ke0.k0(1), and then returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScopedInvoker implements Function2 {
    public final String name;
    public final Function1 callback;
    public final s42 config;
    public final boolean enabled;
    public final qu3 payload;
    public final nn1 source;
    public final mn1 sink;
    public final boolean flagged;
    public final int width;
    public final int height;
    public final m54 transform;
    public final Function1 listener;
    public final k92 validator;
    public final mi3 formatter;
    public final m60 context;


    public ScopedInvoker(String name, Function1 callback, s42 config, boolean enabled, qu3 payload, nn1 source, mn1 sink, boolean flagged, int width, int height, m54 transform, Function1 listener, k92 validator, mi3 formatter, m60 context, int flags) {
        this.name = name;
        this.callback = callback;
        this.config = config;
        this.enabled = enabled;
        this.payload = payload;
        this.source = source;
        this.sink = sink;
        this.flagged = flagged;
        this.width = width;
        this.height = height;
        this.transform = transform;
        this.listener = listener;
        this.validator = validator;
        this.formatter = formatter;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composer, Object val) {
        // This value is recomputed from the constant 1 on every call rather than stored.
        int i = ke0.k0(1);
        // The argument order here must match zp.a. Width and height are both int, and enabled and
        // flagged are both boolean, so swapping either pair still compiles but passes the wrong
        // values.
        zp.a(this.name, this.callback, this.config, this.enabled, this.payload, this.source, this.sink, this.flagged, this.width, this.height, this.transform, this.listener, this.validator, this.formatter, this.context, (x70) composer, i);
        return Unit.INSTANCE;
    }
}

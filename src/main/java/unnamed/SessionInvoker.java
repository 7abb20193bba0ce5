/*
 * Function2 adapter that replays a composable call. Invoked with a Composer and an Integer, it
 * passes the ten captured values, that composer and change flags to ActivityHelper.render, then
 * returns Unit. The flags come from a fixed constant, so each call renders with the same captured
 * values and the same flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards the captured parameters to the composable with updated change flags.
 */
public final class SessionInvoker implements Function2 {
    /**
     * Captured arguments, forwarded to render unchanged and in the same order as the constructor
     * takes them.
     */
    public final ComposeModifier context;
    public final ComposableContent scope;
    public final Function2 onStart;
    public final Function2 onStop;
    public final Function2 onError;
    public final int retryCount;
    public final long timeoutMillis;
    public final long intervalMillis;
    public final ContentInsets config;
    public final ComposableContent fallbackScope;

    public SessionInvoker(
            ComposeModifier context,
            ComposableContent scope,
            Function2 onStart,
            Function2 onStop,
            Function2 onError,
            int retryCount,
            long timeoutMillis,
            long intervalMillis,
            ContentInsets config,
            ComposableContent fallbackScope,
            int i
    ) {
        this.context = context;
        this.scope = scope;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onError = onError;
        this.retryCount = retryCount;
        this.timeoutMillis = timeoutMillis;
        this.intervalMillis = intervalMillis;
        this.config = config;
        this.fallbackScope = fallbackScope;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer; any other type throws ClassCastException.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The change flags are computed from the fixed constant only, so they are identical on
        // every invocation.
        int localLong = ComposerFlags.updateChangedFlags(805306417);
        ActivityHelper.render(
                this.context,
                this.scope,
                this.onStart,
                this.onStop,
                this.onError,
                this.retryCount,
                this.timeoutMillis,
                this.intervalMillis,
                this.config,
                this.fallbackScope,
                composer,
                localLong
        );
        // Unit.INSTANCE is the Kotlin no-value result a Function2 callback returns.
        return Unit.INSTANCE;
    }
}

/*
 * Singleton coroutine context element keyed by ContinuationOwner.SCALE_KEY that reports a scale of
 * 0. fold visits only this element, so it returns operation(initial, this). get, minusKey and plus
 * are passed to the kotlin.coroutines.e helpers a, b and c.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class NoOpContext implements ScaleElement {
    public static final NoOpContext INSTANCE = new NoOpContext();

    @Override
    public final float getScale() {
        return 0.0f;
    }

    @Override
    public final kotlin.coroutines.f getKey() {
        return ContinuationOwner.SCALE_KEY;
    }

    @Override
    public final CoroutineContext.Element get(kotlin.coroutines.f key) {
        return kotlin.coroutines.e.a(this, key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(kotlin.coroutines.f key) {
        return kotlin.coroutines.e.b(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return kotlin.coroutines.e.c(this, context);
    }
}

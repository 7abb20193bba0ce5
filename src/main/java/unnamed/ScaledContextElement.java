/*
 * Coroutine context element registered under AlignmentSpec.ELEMENT_KEY whose scale is always 1.0.
 * Lookup, combining and removal delegate to the helpers in kotlin.coroutines.e, and fold applies
 * the operation once to this element, as a context holding a single element does.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ScaledContextElement implements ScaledElement {
    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return kotlin.coroutines.e.a(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return kotlin.coroutines.e.c(this, context);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return AlignmentSpec.ELEMENT_KEY;
    }

    @Override
    public final float scale() {
        return 1.0f;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return kotlin.coroutines.e.b(this, key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}

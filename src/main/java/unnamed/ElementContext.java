/*
 * Coroutine context element with no state of its own, identified by one shared static key.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ElementContext implements CoroutineContext.Element {
    public static final ContextKey key = new ContextKey(13);

    @Override
    public final Object fold(final Object obj, final Function2 function2) {
        // Folding visits only this element, passing the accumulator and this to the function once.
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(final CoroutineContext.Key key) {
        // The Kotlin default returns this element when the key equals getKey() and null otherwise.
        // minusKey and plus match keys the same way.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(final CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return key;
    }
}

/*
 * Base class for dispatchers that sit in a coroutine context under the interceptor Key. Subclasses
 * supply dispatch. get and minusKey handle both the plain Key and polymorphic
 * AbstractCoroutineContextKey lookups, so a key naming this dispatcher, or a base key it derives
 * from, finds it. limitedParallelism wraps the dispatcher in a LimitedDispatcher, and toString
 * names the concrete class with a hex suffix taken from the object.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    /**
     * Polymorphic key built on the interceptor Key and shared by every dispatcher instance; its
     * ElementSelector argument is passed as is.
     */
    public static final CoroutineKey KEY = new CoroutineKey(Key, new ElementSelector(19));

    public CoroutineDispatcher() {
        // Registers under the interceptor Key, which is what getKey returns inside get and
        // minusKey.
        super(Key);
    }

    /**
     * Subclasses run block in the given context; the scheduling policy belongs to each subclass.
     */
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /**
     * Throws NullPointerException on a null key. A polymorphic key matches when it is this
     * element's key or its topmostKey is, and then its safeCast decides whether this dispatcher is
     * returned. A plain key matches only when it is the interceptor Key itself.
     */
    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        key.getClass();
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            CoroutineContext.Key mainKey = getKey();
            mainKey.getClass();
            if (mainKey != abstractKey && abstractKey.topmostKey != mainKey) {
                return null;
            }
            CoroutineContext.Element element = (CoroutineContext.Element) abstractKey.safeCast.invoke(this);
            if (element != null) {
                return element;
            }
            return null;
        } else if (Key == key) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * Mirrors get: removing a matching key leaves an empty context, since this element is the
     * whole context, and any other key returns this unchanged.
     */
    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        CoroutineContext self = this;
        key.getClass();
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            CoroutineContext.Key mainKey = getKey();
            mainKey.getClass();
            if (mainKey == abstractKey || abstractKey.topmostKey == mainKey) {
                // A matching key whose safeCast rejects this dispatcher leaves the context as it
                // was.
                return ((CoroutineContext.Element) abstractKey.safeCast.invoke(this)) != null ? EmptyCoroutineContext.INSTANCE : this;
            }
            return self;
        } else if (Key != key) {
            return self;
        } else {
            return EmptyCoroutineContext.INSTANCE;
        }
    }

    /**
     * Produces the simple class name, then '@', then the value AuthStateStore.hexAddress gives for
     * this object.
     */
    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName()).append('@').append(AuthStateStore.hexAddress(this)).toString();
    }

    /**
     * Only Unconfined reports false here; every other dispatcher is applicable to any context
     * unless a subclass overrides this.
     */
    public boolean isApplicable(CoroutineContext context) {
        return !(this instanceof Unconfined);
    }

    /**
     * The argument goes through CoroutineUtils.checkParallelism before a LimitedDispatcher wraps
     * this dispatcher with that limit.
     */
    public CoroutineDispatcher limitedParallelism(int i) {
        CoroutineUtils.checkParallelism(i);
        return new LimitedDispatcher(this, i);
    }
}

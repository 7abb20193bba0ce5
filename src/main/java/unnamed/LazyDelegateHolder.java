/*
 * Holds a lazily produced value wrapping an InputType built from the given int.
 */
package unnamed;

public final class LazyDelegateHolder implements DelegateHolder {
    public final LazyValue lazyValue;

    public LazyDelegateHolder(int i) {
        this.lazyValue = RuntimeHelpers.lazyOf(new InputType(i));
    }
}

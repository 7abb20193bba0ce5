/*
 * Wraps a SavedStateOwner as an OwnerScope through the final owner field.
 */
package unnamed;

public final class ScopeWrapper implements OwnerScope {
    public final SavedStateOwner owner;

    public ScopeWrapper(SavedStateOwner savedStateOwner) {
        this.owner = savedStateOwner;
    }
}

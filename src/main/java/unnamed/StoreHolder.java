/*
 * Links an owner view to a store that stays null until assigned.
 */
package unnamed;

public final class StoreHolder implements StoreOwner {
    public StoreData store;
    public final OwnerView owner;

    public StoreHolder(OwnerView ownerView) {
        this.owner = ownerView;
    }
}

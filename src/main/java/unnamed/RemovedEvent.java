/*
 * Holds the removed item handle. toString prints it as Removed[item].
 */
package unnamed;

public final class RemovedEvent {
    public final ItemHandle item;

    public RemovedEvent(ItemHandle item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + ']';
    }
}

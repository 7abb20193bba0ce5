/*
 * Controller marking the tail: active is true between onInsert and onRemove, and it prints as
 * "<tail>".
 */
package unnamed;

public final class TailNode
extends BaseController {
    public boolean active;

    @Override
    public final void onInsert() {
        this.active = true;
    }

    @Override
    public final void onRemove() {
        this.active = false;
    }

    @Override
    public final String toString() {
        return "<tail>";
    }
}

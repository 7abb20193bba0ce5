/*
 * Adapts a ByteWriter to Consumer: each object is cast to Integer and passed to setValue, so any
 * other type throws ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class SetterConsumer implements Consumer {
    public final ByteWriter target;

    public SetterConsumer(ByteWriter target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        target.setValue((Integer) obj);
    }

}

/*
 * A ProvidableLocal keyed by a KeyFactory of kind 9, whose default holder is a ComputedValueHolder
 * built from the given function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ObservableHolder extends ProvidableLocal {
    public final ComputedValueHolder computed;

    public ObservableHolder(Function1 function1) {
        super(new KeyFactory(9));
        this.computed = new ComputedValueHolder(function1);
    }

    @Override // unnamed.ProvidableLocal
    public final ProvidedValue provide(Object obj) {
        // The third argument records whether the provided value is null.
        return new ProvidedValue(this, obj, obj == null, null, true);
    }

    @Override // unnamed.ProvidableLocal
    public final ValueHolder getDefaultHolder() {
        return this.computed;
    }
}

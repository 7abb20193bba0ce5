/*
 * Guava Supplier that creates a new Striped instance with the given stripe count on each get,
 * using one Striped factory for kind 0 and another for every other kind.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class StripedSupplier implements Supplier {
    public final int stripes;
    public final int kind;

    @Override // com.google.common.base.Supplier
    public Object get() {
        switch (this.kind) {
            case 0:
                return Striped.a(this.stripes);
            default:
                return Striped.c(this.stripes);
        }
    }

    public StripedSupplier(int stripes, int kind) {
        this.kind = kind;
        this.stripes = stripes;
    }
}

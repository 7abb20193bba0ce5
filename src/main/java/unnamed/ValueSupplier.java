/*
 * Serializable holder that returns one fixed value, possibly null, and prints it with
 * String.valueOf, so a null value prints as "null".
 */
package unnamed;

import java.io.Serializable;

public final class ValueSupplier implements ValueProvider, Serializable {
    public final Object value;

    public ValueSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

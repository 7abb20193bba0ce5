/*
 * Immutable holder for a single FloatArithmetic value set at construction.
 */
package unnamed;

public final class ValueHolder {
    public final FloatArithmetic value;
    public ValueHolder(FloatArithmetic value) {
        this.value = value;
    }
}

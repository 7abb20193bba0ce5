/*
 * Holds one k50 reference, set at construction and never changed.
 */
package unnamed;

public final class ValueHolder6 {
    public final k50 source;

    public ValueHolder6(k50 source) {
        this.source = source;
    }
}

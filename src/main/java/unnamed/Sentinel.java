/*
 * Fixed rw3 that sets the inherited field a to 6, returns itself from f(), and prints as an empty
 * string.
 */
package unnamed;

public final class Sentinel extends rw3 {
    public Sentinel() {
        this.a = 6;
    }

    @Override
    public final rw3 f() {
        return this;
    }

    @Override
    public final String toString() {
        return "";
    }
}

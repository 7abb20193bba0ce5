/*
 * Wraps one int so it can serve as a key compared by that value.
 */
package unnamed;

public final class IntValueKey {
    public final int value;

    public IntValueKey(int i) {
        this.value = i;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof IntValueKey)) {
            return false;
        }
        return this.value == ((IntValueKey) obj).value;
    }

    /**
     * The hash is the value itself, so equal keys always share a hash.
     */
    public final int hashCode() {
        return this.value;
    }
}

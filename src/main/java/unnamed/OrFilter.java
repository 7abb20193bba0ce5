/*
 * Matches an event when any of its child conditions matches, so an empty array matches nothing.
 */
package unnamed;

public final class OrFilter extends Condition2 {
    private static final long serialVersionUID = 5380534067523646936L;
    public Condition2[] filters;

    @Override
    public final boolean matches(Event event) {
        for (int i = 0; i < this.filters.length; i++) {
            if (this.filters[i].matches(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only when it holds the same child conditions in the same order.
        Condition2[] arr1 = this.filters;
        if (!(obj instanceof OrFilter)) {
            return false;
        }
        Condition2[] arr2 = ((OrFilter) obj).filters;
        if (arr2.length != arr1.length) {
            return false;
        }
        for (int i = 0; i < arr1.length; i++) {
            if (!arr1[i].equals(arr2[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Summing the child hashes gives equal filters, which hold equal children in the same
        // order, the same hash; reordered children also share it.
        int hash = 0;
        for (int i = 0; i < this.filters.length; i++) {
            hash += this.filters[i].hashCode();
        }
        return hash;
    }
}

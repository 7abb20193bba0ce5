/*
 * Immutable holder pairing two lists, which are stored as the references given.
 */
package unnamed;

import java.util.List;

public final class ListPair {
    public final List first;
    public final List second;

    public ListPair(List list1, List list2) {
        this.first = list1;
        this.second = list2;
    }
}

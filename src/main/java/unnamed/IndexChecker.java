/*
 * Queries whether the item at an index is enabled or selected.
 */
package unnamed;

public interface IndexChecker {
    boolean isEnabledAt(int index);

    boolean isSelectedAt(int index);
}

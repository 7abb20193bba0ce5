/*
 * Selector that passes its three ints to PseudoSelector and prints itself as :last-of-type.
 */
package unnamed;

public final class LastOfTypeSelector extends PseudoSelector {
    public LastOfTypeSelector(final int n, final int n2, final int n3) {
        super(n, n2, n3);
    }
    
    @Override
    public String toString() {
        return ":last-of-type";
    }
}

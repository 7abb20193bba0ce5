/*
 * Holds two mutable int states, left and right, both null until assigned.
 */
package unnamed;

public final class TwoSlotHolder implements StateHolder2 {
    public ParcelableMutableIntState left;
    public ParcelableMutableIntState right;
}
